package app.ads;

import android.view.ViewTreeObserver;

public class LayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdData wantedSize;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public LayoutListener(AdRenderer renderer, AdLayout container, AdData wantedSize) {
      this.renderer = renderer;
      this.container = container;
      this.wantedSize = wantedSize;
      return;
    }

    @Override
    public void onGlobalLayout() {
      // Removed first so later layout passes do not reapply the ad.
      this.renderer.bridge.controller.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // The ad size is read after layout, because it may not exist when this listener was added.
      this.renderer.applyLayout(this.container, this.wantedSize, this.renderer.bridge.getAdSize());
    }
}
