/*
 * Applies a wanted ad size to a container once the bridge can report the ad's current size. If
 * that size is not yet available, the work is deferred to a global layout listener on the
 * controller's root view.
 */
package app.ads;

public class AdRenderTask implements Runnable {
    public final AdData wantedSize;
    public final AdRenderer renderer;
    public final AdLayout container;
    
    public AdRenderTask(AdRenderer renderer, AdLayout container, AdData wantedSize) {
      this.renderer = renderer;
      this.container = container;
      this.wantedSize = wantedSize;
      return;
    }

    @Override
    public void run() {
      final AdData current = this.renderer.bridge.getAdSize();
      // A null size means layout has not produced one yet. The listener removes itself and reads
      // the size again after layout.
      if (current == null) {
          this.renderer.bridge.controller.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this.renderer, this.container, this.wantedSize));
      }
      else {
          this.renderer.applyLayout(this.container, this.wantedSize, current);
      }
    }
}
