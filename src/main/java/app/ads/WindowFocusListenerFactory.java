/*
 * Creates window focus listeners that call a FocusChangeHandler's update each time the window's
 * focus changes.
 */
package app.ads;

import android.view.ViewTreeObserver;

public class WindowFocusListenerFactory {
    /**
     * A non-static inner class, so each listener keeps a reference to the factory that made it.
     */
    public class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

        public final FocusChangeHandler callback;

        public WindowFocusListener(FocusChangeHandler callback) {
            this.callback = callback;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            this.callback.update(false);
        }
    }

    public ViewTreeObserver.OnWindowFocusChangeListener createFocusListener(FocusChangeHandler callback) {
        return new WindowFocusListener(callback);
    }
}
