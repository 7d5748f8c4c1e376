package app.ads;

/**
 * Runnable that calls AdRenderer.showAd for the stored renderer and bridge when run.
 */
public class LayoutTask implements Runnable {
    public final AdDisplayBridge bridge;
    public final AdRenderer renderer;
    
    public LayoutTask(AdRenderer renderer, AdDisplayBridge bridge) {
      this.renderer = renderer;
      this.bridge = bridge;
      return;
    }

    @Override
    public void run() {
      AdRenderer.showAd(this.renderer, this.bridge);
    }
}
