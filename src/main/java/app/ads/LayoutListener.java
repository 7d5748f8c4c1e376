package app.ads;

import android.view.ViewTreeObserver;

public class LayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdData adData;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public LayoutListener(AdRenderer r, AdLayout y, AdData o) {
      this.renderer = r;
      this.container = y;
      this.adData = o;
      return;
    }

    @Override
    public void onGlobalLayout() {
      AdData o;
      // Removed first so later layout passes do not reapply the ad.
      this.renderer.bridge.controller.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // Read after layout, because the data may not exist when this listener was added.
      o = this.renderer.bridge.getAdSize();
      this.renderer.applyLayout(this.container, this.adData, o);
    }
}
