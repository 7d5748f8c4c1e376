package app.ads;

import android.view.View;

/**
 * Stand-in for a piece of the ad SDK: tells the controller's SDK event listeners ("layout") each
 * time the ad frame is laid out.
 */
public class AdLayoutListener implements View.OnLayoutChangeListener {
    public final AdDisplayController controller;

    public AdLayoutListener(AdDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        controller.getEventHandler().handleEvent(new AdEvent("layout"));
    }
}
