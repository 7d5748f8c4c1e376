/*
 * Holds device flags, named extras and a set of names. It records whether the platform is at API
 * level 14 (Ice Cream Sandwich) or later.
 */
package app.ads;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DeviceState {
    public boolean isActive;
    public final Map<String, String> extras;
    public final HashSet<String> names;
    public final boolean modernApi;
    public boolean useModernApi;
    public boolean isEnabled;
    public long startTime;
    public boolean geoLocationEnabled;

    public DeviceState() {
        this.startTime = 0;
        this.isEnabled = false;
        this.isActive = true;
        new Logger(new LogSink()).setTag("d.b.a.a.y0");
        this.extras = new HashMap<String, String>();
        // modernApi is fixed at construction. useModernApi starts with the same value but stays
        // writable, so callers can turn the newer path off.
        this.modernApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        this.useModernApi = this.modernApi;
        this.names = new HashSet<String>();
        return;
    }

    /**
     * Returns a copy, so changes the caller makes to the result do not reach the stored extras.
     */
    public HashMap<String, String> getExtras() {
        return new HashMap<String, String>(this.extras);
    }
}
