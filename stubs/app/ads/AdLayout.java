package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for a piece of the ad SDK: the frame that holds an ad's WebView, with the manager of
 * that view and a reference to it.
 */
public class AdLayout extends FrameLayout {
    public final AdViewManager adViewManager;
    public final ViewReference viewReference;

    public AdLayout(Context context) {
        super(context);
        adViewManager = new AdViewManager(context);
        viewReference = new ViewReference(adViewManager.webView);
        if (viewReference.hasView()) {
            addView(viewReference.getView());
        }
    }

    /**
     * Sizes the ad view in the frame: width and height in pixels (MATCH_PARENT: fill), and its
     * gravity.
     */
    public void setContentLayoutParams(int width, int height, int gravity) {
        if (viewReference.hasView()) {
            viewReference.getView().setLayoutParams(new LayoutParams(width, height, gravity));
        }
    }

    public void setLayoutListener(AdLayoutListener listener) {
        addOnLayoutChangeListener(listener);
    }
}
