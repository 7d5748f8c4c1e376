package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the app/ads tests: the application, an activity, the main looper, a load request. */
class Ads {
  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  static Activity activity() {
    return Robolectric.setupActivity(Activity.class);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static AdLoadRequest request(AdController controller, int slotId) {
    AdLoadRequest request = new AdLoadRequest();
    request.adController = controller;
    request.slotId = slotId;
    return request;
  }
}
