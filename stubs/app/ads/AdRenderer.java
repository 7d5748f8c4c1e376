package app.ads;

import android.view.Gravity;

/**
 * Stand-in for a piece of the ad SDK: renders an ad through its display bridge: shows it, and
 * sizes the ad view to the wanted size (dip) but no larger than the room it has.
 */
public class AdRenderer {
    public final AdDisplayBridge bridge;

    public AdRenderer(AdDisplayBridge bridge) {
        this.bridge = bridge;
    }

    public static void showAd(AdRenderer renderer, AdDisplayBridge bridge) {
        bridge.controller.state = AdState.RENDERED;
    }

    public void applyLayout(AdLayout container, AdData wanted, AdData room) {
        ScreenScaler scaler = bridge.controller.screenScaler;
        container.setContentLayoutParams(scaler.scaleInt(Math.min(wanted.width, room.width)),
                scaler.scaleInt(Math.min(wanted.height, room.height)), Gravity.CENTER);
    }

    public void destroy() {
    }
}
