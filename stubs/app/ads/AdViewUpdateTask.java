package app.ads;

/**
 * Stand-in for a piece of the ad SDK: reloads the manager's ad view and marks it loaded.
 */
public class AdViewUpdateTask implements Runnable {
    public final AdViewManager manager;

    public AdViewUpdateTask(AdViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.webView.reload();
        manager.loaded = true;
    }
}
