package app.ads;

import android.util.Log;

/**
 * Stand-in for a piece of the ad SDK: writes a logger's lines to android.util.Log.
 */
public class LogSink {
    public void write(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
