package app.ads;

import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a piece of the ad SDK: state that every ScreenScaler shares: the screen density
 * (from the system's display metrics) and the activities the app must declare; an applied
 * connection type and device configuration are not kept.
 */
public class ManifestCache {
    public static final ManifestState state = new ManifestState();

    public static class ManifestState {
        // None for this stand-in.
        public final Set<String> requiredActivities = new HashSet<>();
        public boolean activitiesDeclared;

        public float getDensity() {
            return Resources.getSystem().getDisplayMetrics().density;
        }

        public double scaleDouble(double n) {
            return n * getDensity();
        }

        public int scaleInt(int n) {
            return (int) scaleDouble(n);
        }

        /**
         * The rectangle's area in pixels.
         */
        public double scaleRect(int left, int top, int right, int bottom) {
            return scaleDouble(right - left) * scaleDouble(bottom - top);
        }

        public void applyConfig(ConnectionTypeDetector detector, DeviceConfig config) {
        }
    }
}
