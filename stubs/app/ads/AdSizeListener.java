package app.ads;

import android.graphics.Rect;

/**
 * Stand-in for a piece of the ad SDK: told when an ad is resized.
 */
public interface AdSizeListener {
    void onAdResized(AdUnit adUnit, Rect rect);
}
