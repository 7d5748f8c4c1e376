package d.c.a.b;

import android.util.Log;

/** Stand-in for the billing client's logger: b logs a step, c a warning. */
public class a_2 {
    public static void b(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
