/*
 * Works out the network connection type once, in the constructor, and keeps it as a string in
 * connectionType. Later network changes are not reflected in it.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectionTypeDetector
{
    public ConnectivityManager connectivityManager;
    public String connectionType;
    public final Logger logger;

    public ConnectionTypeDetector(final AdConfig adConfig)
    {
        super();
        this.logger = new Logger(new LogSink());
        this.logger.setTag("e2");
        this.connectivityManager = (ConnectivityManager)adConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        try {
            // getSystemService may return null; in that case the type falls through to unknown.
            if (this.connectivityManager != null) {
                activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
            }
        }
        catch (SecurityException ex) {
            // Reading network state can throw without the needed permission. The info then stays
            // null, and the unknown type below is used.
            this.logger.log("Unable to get active network information: %s", ex);
        }
        if (activeNetworkInfo != null) {
            // A Wi-Fi connection is recorded as "Wifi"; otherwise the mobile subtype is recorded.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                this.connectionType = "Wifi";
            } else {
                // For example, a cellular subtype number is stored as its decimal string.
                this.connectionType = Integer.toString(activeNetworkInfo.getSubtype());
            }
        } else {
            this.connectionType = Integer.toString(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        }
    }
}
