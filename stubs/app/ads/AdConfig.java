package app.ads;

import android.content.Context;

/**
 * Stand-in for a piece of the ad SDK: the SDK's one configuration: the app's context, a block on
 * requests that the ad server sets (a state and its end time), the device, the app key and the
 * SDK's components.
 */
public class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();
    public final DeviceConfig environment = new DeviceConfig();
    public final AppKey appInfo = new AppKey();
    public final Components components = new Components();
    public Context context;
    public int blockState;
    public long blockedUntil;
    public boolean appDisabled;

    public boolean isAppDisabled() {
        return appDisabled;
    }

    public static class AppKey {
        public String appKey;

        public String getAppKey() {
            return appKey;
        }
    }

    public static class Components {
        public final ContextInitializer initializer = new ContextInitializer();
    }
}
