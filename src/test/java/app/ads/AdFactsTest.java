/*
 * Checks facts that the ad code reads from the device and the app under Robolectric. The first
 * test covers the app info JSON, the connection type with and without an active network, the
 * location permission check, the orientation and anchor names, and the position JSON and its
 * equality. The second reads an API response from a byte stream and runs a timer task through the
 * Scheduler.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdFactsTest {

  @Test
  public void readsDeviceAndAppFacts() {
    Application app = Ads.app();
    new AdController(app); // hands the SDK the app's context
    assertEquals("{\"pn\":\"es.garlelor.valmevex\",\"lbl\":\"Valmevex\",\"vn\":\"2.9\",\"v\":\"19\"}", new AppInfo(app).json.toString());
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // A connected Wi-Fi network reads as "Wifi", and no active network reads as "0".
    assertEquals("Wifi", new ConnectionTypeDetector(AdConfig.INSTANCE).connectionType);
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertEquals("0", new ConnectionTypeDetector(AdConfig.INSTANCE).connectionType);
    PermissionChecker permissions = new PermissionChecker();
    assertFalse(permissions.hasLocationPermission(app));
    // Coarse location alone is enough for hasLocationPermission to return true.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    assertTrue(permissions.hasLocationPermission(app));
    assertEquals("portrait", Orientation.PORTRAIT.toString());
    assertEquals(AnchorPosition.TOP_LEFT, AnchorPosition.fromName("top-left"));
    Position position = new Position(new AdData(3, 4), 1, 2);
    assertEquals("{\"width\":3,\"height\":4,\"x\":1,\"y\":2}", position.toJson().toString());
    // Two positions with the same size and coordinates compare equal even though they are separate
    // objects.
    assertEquals(new Position(new AdData(3, 4), 1, 2), position);
  }

  @Test
  public void readsResponseAndRunsTimer() throws Exception {
    assertEquals(1, new ApiResponse(new ByteArrayInputStream("{\"a\":1}".getBytes("UTF-8"))).getJson().getInt("a"));
    CountDownLatch ran = new CountDownLatch(1);
    Scheduler scheduler = new Scheduler();
    // Cancelling and resetting before scheduling shows that the timer still runs a task
    // afterwards; the latch waits up to 5 seconds for the 1 ms task.
    scheduler.cancelTimer();
    scheduler.resetTimer();
    scheduler.schedule(new TimerTask() {
      @Override
      public void run() {
        ran.countDown();
      }
    }, 1);
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    scheduler.cancelTimer();
  }
}
