package app.ads;

import android.content.Context;

public class SessionFactory {
    public static AdDisplayBridge bridge;
    public static AdController3 session;

    /**
     * Static, so the bridge is shared by every SessionFactory user.
     */
    public static void setBridge(AdDisplayBridge bridge) {
        SessionFactory.bridge = bridge;
    }

    /**
     * Returns the stored session and clears it.
     */
    public static AdController3 takeSession() {
        // Hand-off is one-shot: a second call returns null until session is set again.
        AdController3 session = SessionFactory.session;
        SessionFactory.session = null;
        return session;
    }

    /**
     * Returns null when the controller constructor throws IllegalStateException; other exceptions
     * propagate.
     */
    public AdController3 createSession(final Context context, final AdControllerOptions options) {
        AdController3 controller = null;

        try {
            controller = new AdController3(context, options);
        } catch (IllegalStateException ex) { }
        return controller;
    }
}
