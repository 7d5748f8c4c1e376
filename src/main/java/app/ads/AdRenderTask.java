package app.ads;

public class AdRenderTask implements Runnable {
    public final AdData adData;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public AdRenderTask(AdRenderer r, AdLayout y, AdData o) {
      this.renderer = r;
      this.container = y;
      this.adData = o;
      return;
    }

    /**
     * With no ad data on the bridge yet, applying waits for the next global layout; otherwise it
     * happens now.
     */
    @Override
    public void run() {
      AdRenderer r = this.renderer;
      AdLayout y = this.container;
      AdData o = this.adData;
      final AdData current = r.bridge.getAdSize();
      if (current == null) {
          AdDisplayBridge h = r.bridge;
          LayoutListener g = new LayoutListener(r, y, o);
          // LayoutListener removes itself after the first callback, so this fires once.
          h.controller.rootView.getViewTreeObserver().addOnGlobalLayoutListener(g);
      }
      else {
          r.applyLayout(y, o, current);
      }
    }
}
