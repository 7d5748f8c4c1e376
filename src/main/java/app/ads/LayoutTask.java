package app.ads;

/**
 * Runnable that calls AdRenderer.showAd for the stored renderer and container when run.
 */
public class LayoutTask implements Runnable {
    public final AdDisplayBridge container;
    public final AdRenderer renderer;
    
    public LayoutTask(AdRenderer r, AdDisplayBridge h1) {
      this.renderer = r;
      this.container = h1;
      return;
    }

    @Override
    public void run() {
      AdRenderer.showAd(this.renderer, this.container);
    }
}
