package app.ads;

import android.util.Log;

/**
 * Stand-in for a piece of the ad SDK: formats a message (String.format) and hands it with the
 * logger's tag to its LogSink: log at info, debug, warn and e at error level.
 */
public class Logger {
    public final LogSink sink;
    public String tag;

    public Logger(LogSink sink) {
        this.sink = sink;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        sink.write(Log.INFO, tag, String.format(format, args));
    }

    public void debug(String format, Object... args) {
        sink.write(Log.DEBUG, tag, String.format(format, args));
    }

    public void warn(String format, Object... args) {
        sink.write(Log.WARN, tag, String.format(format, args));
    }

    public void e(String format, Object... args) {
        sink.write(Log.ERROR, tag, String.format(format, args));
    }
}
