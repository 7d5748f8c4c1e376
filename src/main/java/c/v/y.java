package c.v;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;

import app.valmevex.Prefs;
import app.valmevex.common.NotifyRecord;

import java.util.Date;
import java.util.List;

/**
 * The app's shared statics: lookups of the NOTIFY_RECORDS entries, and the map members, which call
 * into the map stand-in.
 */
public class y
{
    /** The camera update factory delegate. */
    public static ICameraUpdateFactoryDelegate l = new CameraUpdateFactoryDelegate();

    /** Camera update that moves the camera to the given position. */
    public static CameraUpdate a(CameraPosition position) {
        return new CameraUpdate(ObjectWrapper.wrap(position));
    }

    /** Index of the site's entry of the given type in NOTIFY_RECORDS, -1 when none. */
    public static int a(String siteId, int type) {
        List<String> records = Prefs.getStringList("NOTIFY_RECORDS");
        for (int i = 0; i < records.size(); i++) {
            NotifyRecord record = e(records.get(i));
            if (record != null && record.siteId.equals(siteId) && record.type == type)
                return i;
        }
        return -1;
    }

    /** Parses "siteID|epochMillis|type"; null when the entry is malformed. */
    public static NotifyRecord e(String entry) {
        String[] parts = entry.split("\\|");
        try {
            return new NotifyRecord(parts[0], new Date(Long.parseLong(parts[1])), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
