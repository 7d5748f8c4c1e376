package app.ads;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.ViewTreeObserver;

/**
 * Stand-in for a piece of the ad SDK: display and view helpers: a display's screen orientation
 * (an ActivityInfo SCREEN_ORIENTATION_ value from its size and rotation), and adding a global
 * layout listener.
 */
public class DisplayUtil {
    public static int getScreenOrientation(Display display) {
        Point size = new Point();
        display.getSize(size);
        int rotation = display.getRotation();
        boolean reverse = rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
        if (size.x < size.y) {
            return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void addOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.addOnGlobalLayoutListener(listener);
    }
}
