package app.ads;

import android.content.Context;

public class SessionFactory {
    public static AdDisplayBridge handler;
    public static AdController3 session;

    /**
     * Static, so the handler is shared by every SessionFactory user.
     */
    public static void setHandler(AdDisplayBridge handler) {
        SessionFactory.handler = handler;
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
    public AdController3 createSession(final Context app, final AdControllerOptions config) {
        AdController3 pipeline = null;

        try {
            pipeline = new AdController3(app, config);
        } catch (IllegalStateException ex) { }
        return pipeline;
    }
}
