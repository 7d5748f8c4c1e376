/*
 * Converts between pixels and scaled units for ad layout. ScreenScaler delegates to a
 * DisplayHelper, which forwards each call to the shared ManifestCache.state. As a result, all
 * instances read and change the same density and activity-check state.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;

public class ScreenScaler {
    public final DisplayHelper helper = new DisplayHelper();

    public ScreenScaler() {
        super();
    }

    public float getDensity() {
        return this.helper.getDensity();
    }

    public int pixelsToDp(final int pixels) {
        return this.helper.pixelsToDp(pixels);
    }

    public int scaleInt(final int n) {
        return this.helper.scaleInt(n);
    }

    public static class DisplayHelper
    {

        /**
         * The constructor is private, but the enclosing ScreenScaler can still call it, so only
         * code inside ScreenScaler creates helpers.
         */
        private DisplayHelper()
        {
            super();
        }

        public boolean checkActivitiesDeclared(final Context context)
        {
            final ManifestCache.ManifestState state = ManifestCache.state;
            boolean result = true;
            // A true flag is cached, so once the activities are confirmed or the check has failed,
            // later calls skip the package read. A false result is checked again on every call.
            if (!state.activitiesDeclared) {
                final HashSet<String> declaredActivities = new HashSet<String>();
                // Everything up to the comparison sits inside the try. A null package info or a
                // null activities array therefore also lands in the catch, counts as declared, and
                // leaves result true.
                try {
                    // GET_ACTIVITIES is needed for the activities array to be filled.
                    final ActivityInfo[] activities = context.getPackageManager().getPackageArchiveInfo(context.getPackageCodePath(), PackageManager.GET_ACTIVITIES).activities;
                    for (int length = activities.length, i = 0; i < length; ++i) {
                        declaredActivities.add(activities[i].name);
                    }
                    // For example, required {A, B} with declared {A, B, C} gives true, while
                    // declared {A} alone gives false.
                    state.activitiesDeclared = declaredActivities.containsAll(state.requiredActivities);
                    result = state.activitiesDeclared;
                }
                catch (Exception ex) {
                    // The archive could not be read; assume the activities are declared.
                    state.activitiesDeclared = true;
                }
            }
            return result;
        }

        public float getDensity()
        {
            return ManifestCache.state.getDensity();
        }

        public int pixelsToDp(final int pixels)
        {
            // The result is truncated toward zero after float division: 301 pixels at density 2.0
            // gives 150.5, which is returned as 150.
            return (int)(pixels / ManifestCache.state.getDensity());
        }

        public void applyConfig(final ConnectionTypeDetector connectionTypeDetector, final DeviceConfig deviceConfig)
        {
            ManifestCache.state.applyConfig(connectionTypeDetector, deviceConfig);
        }

        public double scaleDouble(final double n)
        {
            return ManifestCache.state.scaleDouble(n);
        }

        public double scaleRect(final int left, final int top, final int right, final int bottom)
        {
            return ManifestCache.state.scaleRect(left, top, right, bottom);
        }

        public int scaleInt(final int n)
        {
            return ManifestCache.state.scaleInt(n);
        }
    }
}
