package app.ads;

import android.content.Context;
import android.view.WindowManager;

/**
 * Stand-in for a piece of the ad SDK: gives the SDK's configuration the application context and
 * the default display. An AdController made with a context runs it, so both are in before a load.
 */
public class ContextInitializerTask implements Runnable {
    public final Context context;

    public ContextInitializerTask(ContextInitializer initializer, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdConfig.INSTANCE.context = context.getApplicationContext();
        AdConfig.INSTANCE.environment.deviceInfo.display = context.getSystemService(WindowManager.class).getDefaultDisplay();
    }
}
