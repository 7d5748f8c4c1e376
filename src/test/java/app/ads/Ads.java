package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the app/ads tests: the SDK's context and display, the main looper. */
class Ads {
  static Application app() {
    Application app = RuntimeEnvironment.getApplication();
    AdConfig.INSTANCE.context = app;
    AdConfig.INSTANCE.environment.deviceInfo.display = app.getSystemService(WindowManager.class).getDefaultDisplay();
    return app;
  }

  static Activity activity() {
    app();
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
