package app.ads;

public class AdRenderTask implements Runnable {
    public final AdSize wantedSize;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public AdRenderTask(AdRenderer renderer, AdLayout container, AdSize wantedSize) {
      this.renderer = renderer;
      this.container = container;
      this.wantedSize = wantedSize;
      return;
    }

    /**
     * With no ad data on the bridge yet, applying waits for the next global layout; otherwise it
     * happens now.
     */
    @Override
    public void run() {
      AdRenderer renderer = this.renderer;
      AdLayout container = this.container;
      AdSize wantedSize = this.wantedSize;
      final AdSize current = renderer.bridge.getAdSize();
      if (current == null) {
          AdDisplayBridge bridge = renderer.bridge;
          LayoutListener listener = new LayoutListener(renderer, container, wantedSize);
          // LayoutListener removes itself after the first callback, so this fires once.
          bridge.controller.rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
      }
      else {
          renderer.applyLayout(container, wantedSize, current);
      }
    }
}
