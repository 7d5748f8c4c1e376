package app.ads;

import android.content.Context;

public class AdDisplayControllerFactory {
    public static AdDisplayBridge bridge;
    public static AdDisplayController controller;

    /**
     * Static, so the bridge is shared by every AdDisplayControllerFactory user.
     */
    public static void setBridge(AdDisplayBridge bridge) {
        AdDisplayControllerFactory.bridge = bridge;
    }

    /**
     * Returns the stored controller and clears it.
     */
    public static AdDisplayController takeController() {
        // Hand-off is one-shot: a second call returns null until controller is set again.
        AdDisplayController controller = AdDisplayControllerFactory.controller;
        AdDisplayControllerFactory.controller = null;
        return controller;
    }

    /**
     * Returns null when the controller constructor throws IllegalStateException; other exceptions
     * propagate.
     */
    public AdDisplayController createController(final Context context, final AdControllerOptions options) {
        AdDisplayController controller = null;

        try {
            controller = new AdDisplayController(context, options);
        } catch (IllegalStateException ex) { }
        return controller;
    }
}
