package app.ads;

import android.view.Display;

/**
 * Stand-in for a piece of the ad SDK: what the SDK knows of the device: its display and its
 * advertising id.
 */
public class DeviceConfig {
    public final DeviceInfo deviceInfo = new DeviceInfo();

    public static class DeviceInfo {
        public Display display;
        public final AdvertisingInfo advertisingInfo = new AdvertisingInfo();
    }

    public static class AdvertisingInfo {
        public String advertisingId;
        public boolean limitAdTracking;

        public String getAdvertisingId() {
            return advertisingId;
        }
    }
}
