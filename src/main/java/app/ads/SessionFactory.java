package app.ads;

import android.content.Context;

public class SessionFactory {
    public static AdDisplayBridge bridge;
    public static AdDisplayController session;

    /**
     * Static, so the bridge is shared by every SessionFactory user.
     */
    public static void setBridge(AdDisplayBridge bridge) {
        SessionFactory.bridge = bridge;
    }

    /**
     * Returns the stored session and clears it.
     */
    public static AdDisplayController takeSession() {
        // Hand-off is one-shot: a second call returns null until session is set again.
        AdDisplayController session = SessionFactory.session;
        SessionFactory.session = null;
        return session;
    }

    /**
     * Returns null when the controller constructor throws IllegalStateException; other exceptions
     * propagate.
     */
    public AdDisplayController createSession(final Context context, final AdControllerOptions options) {
        AdDisplayController controller = null;

        try {
            controller = new AdDisplayController(context, options);
        } catch (IllegalStateException ex) { }
        return controller;
    }
}
