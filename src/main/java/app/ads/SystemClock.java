/*
 * Instance wrapper for wall-clock milliseconds and the monotonic nanoTime counter.
 */
package app.ads;

public class SystemClock {
    public long getCurrentTimeMillis() {
        return java.lang.System.currentTimeMillis();
    }
    public long getNanoTime() {
        return java.lang.System.nanoTime();
    }
}
