package app.ads;

import android.view.ViewTreeObserver;

public class LayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdSize wantedSize;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public LayoutListener(AdRenderer renderer, AdLayout container, AdSize wantedSize) {
      this.renderer = renderer;
      this.container = container;
      this.wantedSize = wantedSize;
      return;
    }

    @Override
    public void onGlobalLayout() {
      AdSize adSize;
      // Removed first so later layout passes do not reapply the ad.
      this.renderer.bridge.controller.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // Read after layout, because the data may not exist when this listener was added.
      adSize = this.renderer.bridge.getAdSize();
      this.renderer.applyLayout(this.container, this.wantedSize, adSize);
    }
}
