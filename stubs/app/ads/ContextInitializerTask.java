package app.ads;

import android.content.Context;

/**
 * Stand-in for a piece of the ad SDK: gives the SDK's configuration the application context.
 */
public class ContextInitializerTask implements Runnable {
    public final ContextInitializer initializer;
    public final Context context;

    public ContextInitializerTask(ContextInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        AdConfig.INSTANCE.context = context.getApplicationContext();
    }
}
