package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Stand-in for a piece of the ad SDK: a weak reference to an ad's view.
 */
public class ViewReference {
    public final WeakReference<View> reference;

    public ViewReference(View view) {
        reference = new WeakReference<>(view);
    }

    public boolean hasView() {
        return reference.get() != null;
    }

    public View getView() {
        return reference.get();
    }
}
