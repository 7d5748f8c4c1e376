/*
 * Tests the ad display pieces under Robolectric. The first test covers moving the ad container
 * between parents and rendering it on the main looper. It also covers reporting position and
 * maximum expanded size, collapsing an expanded ad, and the focus listener. The second covers the
 * in-app browser's link handling and its reload and close buttons, and launching activities with
 * and without an activity.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {

  @Test
  public void controlsShownAd() {
    Activity activity = Ads.activity();
    AdDisplayController controller = new SessionFactory().createSession(activity, new AdControllerOptions());
    AdDisplayBridge bridge = new AdDisplayBridge(controller);
    bridge.setActivity(activity);
    FrameLayout root = activity.findViewById(android.R.id.content), first = new FrameLayout(activity);
    root.addView(first);
    // Attaching to first and then to root moves the container: first is kept as the original
    // parent and root becomes its parent.
    bridge.attachAdView(first, new ViewGroup.LayoutParams(100, 50), false);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 50);
    params.topMargin = 30;
    bridge.attachAdView(root, params, true);
    assertSame(first, controller.originalParent);
    assertSame(root, controller.getAdContainer().getParent());
    List<AdEvent> events = new ArrayList<>();
    bridge.addSdkEventListener(events::add);

    AdRenderer renderer = new AdRenderer(bridge);
    // The render is posted, so the size stays null until the looper idles; then it is the attached
    // 100x50 and a layout event is sent. The applied params take the rendered width 80 but keep
    // the height at 50 instead of 500.
    new AdRenderTask(renderer, controller.getAdContainer(), new AdData(80, 500)).run();
    assertNull(bridge.getAdSize());
    Ads.idle();
    assertEquals(new AdData(100, 50), bridge.getAdSize());
    assertEquals("layout", events.get(0).getAdEventType());
    ViewGroup.LayoutParams applied = controller.getAdContainer().viewReference.getView().getLayoutParams();
    assertEquals(80, applied.width);
    assertEquals(50, applied.height);
    // Robolectric does not size a WebView: the position falls back to the configured ad size.
    controller.adWidth = 300;
    controller.adHeight = 250;
    // x is 0 and y is the topMargin of 30 given when attaching to root.
    assertEquals("{\"width\":300,\"height\":250,\"x\":0,\"y\":30}", bridge.getAdPosition().toJson().toString());
    assertEquals(new AdData(320, 470), bridge.getMaxExpandableSize());

    new LayoutTask(renderer, bridge).run();
    AdController loader = new AdController(activity);
    loader.owner = controller;
    // An expanded ad goes back to RENDERED when the screen controller runs for a loader owned by
    // that controller.
    controller.state = AdState.EXPANDED;
    new ScreenController(loader).run();
    assertEquals(AdState.RENDERED, controller.state);
    boolean[] focus = {true};
    // The listener passes the opposite of the window's focus: gaining focus gives false.
    new WindowFocusListenerFactory().createFocusListener(f -> focus[0] = f).onWindowFocusChanged(true);
    assertFalse(focus[0]);
  }

  @Test
  public void browsesInAppAndLaunches() {
    Activity activity = Ads.activity();
    AdHost host = new AdHost(activity);
    InAppBrowserClient client = new InAppBrowserClient(host);
    // Web links load inside the view (false), while a market: link is taken over and started as an
    // activity.
    assertFalse(client.shouldOverrideUrlLoading(host.webView, "https://a.example"));
    assertTrue(client.shouldOverrideUrlLoading(host.webView, "market://details?id=x"));
    assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
    new ReloadClickListener(host).onClick(null);
    assertEquals(1, shadowOf(host.webView).getReloadInvocations());
    new CloseClickListener(host).onClick(null);
    assertTrue(activity.isFinishing());

    Application app = Ads.app();
    // Launching from the application context adds FLAG_ACTIVITY_NEW_TASK, and once an activity is
    // set the launch carries no flags.
    ActivityLauncher launcher = new RequestDataFactory().newRequestData().setContext(app).setTargetClass(Activity.class);
    launcher.extras.put("a", "1");
    assertTrue(launcher.launch());
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals("1", intent.getStringExtra("a"));
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    launcher.activity = activity;
    assertTrue(launcher.launch());
    assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags());
  }
}
