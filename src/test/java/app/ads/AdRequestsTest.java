/*
 * Tests ad loading and request building. The tests cover a batch load while the SDK is blocked and
 * again after the block has run out. They also cover request parameters built from device state,
 * preferences and the advertising id, orientation and density in landscape, and events passed
 * through the main looper to the default listener. Shared state lives in AdConfig.INSTANCE and
 * Preferences.INSTANCE, which the tests set directly.
 */
package app.ads;

import static app.ads.AdError.AdResultCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdRequestsTest {

  @Test
  public void loadsBatchFailingAllWhileBlocked() {
    Application app = Ads.app();
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    AdConfig config = AdConfig.INSTANCE;
    config.appInfo.appKey = "key";
    // A controller with the app's context, one without a context, and one whose request has no
    // slot (-1) cover the kinds of requests in a batch.
    AdController good = new AdController(app), broken = new AdController(null), noSlot = new AdController(app);
    AdLoadRequest a = Ads.request(good, 1), b = Ads.request(broken, 2);
    AdLoader loader = new AdLoader();
    // While blocked for 4900 ms from now, each request fails at once with the wait in whole
    // seconds, so 4.9 shows as 4, and the slot -1 request gets no result.
    config.blockState = 1;
    config.blockedUntil = System.currentTimeMillis() + 4900;
    loader.loadAds(7, null, a, b, Ads.request(noSlot, -1));
    assertEquals("SDK Message: no results. Try again in 4 seconds.", good.result.message);
    assertNull(noSlot.result);

    config.blockedUntil = 1; // run out: cleared, then each request is checked
    DeviceState geo = new DeviceState();
    geo.geoLocationEnabled = true; // reads the SDK's context, known from the controllers
    loader.loadAds(7, geo, a, b);
    assertEquals(0, config.blockState);
    // The controller without a context fails with a request error, while the good one gets an
    // answer with no fill.
    assertEquals(REQUEST_ERROR, broken.result.code);
    assertEquals("No ad to show.", good.result.message); // answered at once, not by the load's timeout
    // Running the registration task directly for the good request ends it with NETWORK_ERROR here.
    new RegistrationTask(new AdLoader.LoadTask(loader, null, null, 7, null, new ArrayList<>(Arrays.asList(a)))).run();
    assertEquals(NETWORK_ERROR, good.result.code);
  }

  @Test
  public void buildsRequestAndSlotParams() throws Exception {
    new AdController(Ads.app()); // hands the SDK the app's context
    DeviceState state = new DeviceState();
    state.extras.put("k", "v");
    state.extras.put("e", "");
    // The debug targeting overrides the "k" extra for the request and for the slot; it is cleared
    // before getParams, so its values were taken during fillParams.
    Preferences.INSTANCE.values.put("debug.advTargeting", "{\"k\":\"w\"}");
    AdConfig.INSTANCE.environment.deviceInfo.advertisingInfo.advertisingId = "id-1";
    AdRequest request = new AdRequest(state);
    AdSlot slot = new AdSlot();
    slot.size = new AdData(320, 50);
    request.sections.put(3, new AdRequest.SectionParams(slot, request, request.logger));
    request.paramBuilder.fillParams();
    // Empty strings and NaN are left out of the params, as the has checks below show.
    request.paramBuilder.putParam("nan", Double.NaN);
    Preferences.INSTANCE.values.clear();
    JSONObject params = request.paramBuilder.getParams();
    assertEquals("portrait", request.getOrientation());
    assertEquals("w", params.get("k"));
    assertFalse(params.has("e") || params.has("nan"));
    assertEquals("id-1", params.get("ad-id"));
    JSONObject section = params.getJSONArray("slots").getJSONObject(0);
    // The slot's size goes out as width x height, here "320x50".
    assertEquals("320x50", section.get("sz"));
    assertEquals("w", section.get("k"));

    AdConfig.INSTANCE.environment.deviceInfo.advertisingInfo.advertisingId = "";
    // With an empty advertising id, AdIdParam adds nothing and returns false, and the earlier
    // "id-1" stays in params.
    assertFalse(new AdIdParam().putParam(new ParamDef.AdInfoParam(), params));
    assertEquals("id-1", params.get("ad-id"));
  }

  @Test
  @Config(qualifiers = "land-hdpi")
  public void landscapeAndDensity() {
    new AdController(Ads.app());
    assertEquals("landscape", new AdRequest(new DeviceState()).getOrientation());
    assertEquals(200, new ScreenScaler().pixelsToDp(301));
  }

  @Test
  public void handsEventsToMainThread() {
    AdDispatcher dispatcher = new AdDispatcher(new AdListenerAdapter(), new LoggerFactory());
    dispatcher.postShown(new AdUnit());
    new DefaultAdSizeListener(null, dispatcher).onAdResized(null, new Rect());
    dispatcher.postError(null, new AdError(NO_FILL, "none"));
    // Posted events wait for the main looper: nothing is logged until idle runs them, and then
    // they log in posting order.
    assertTrue(ShadowLog.getLogsForTag("AdListener").isEmpty());
    Ads.idle();
    List<String> logged = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdListener")) {
      logged.add(item.msg);
    }
    assertEquals(Arrays.asList("Default ad listener called - Ad Shown.", "Default ad listener called - Ad Resized.",
        "Default ad listener called - Ad Failed to Load. none"), logged);

    AdDisplayController controller = new AdDisplayController(Ads.app(), null);
    List<AdEvent> events = new ArrayList<>();
    controller.sdkEventListeners.add(events::add);
    AdEvent event = new AdEvent("x");
    new DeferredTask(controller, event).run();
    // Once the controller is marked destroyed the deferred event is dropped, so the listener sees
    // it only from the first run.
    controller.destroyed = true;
    new DeferredTask(controller, event).run();
    assertEquals(Arrays.asList(event), events);
  }
}
