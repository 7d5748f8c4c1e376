package app.ads;

public class CollapseTask implements Runnable {
    public final AdController controller;

    public CollapseTask(AdController controller) {
        this.controller = controller;
    }

    /**
     * Collapses the owner only while it is EXPANDED. In any other state, nothing happens.
     */
    @Override
    public void run() {
        if (AdController.getOwner(this.controller).state.equals(AdState.EXPANDED)) {
            AdController.getOwner(this.controller).collapse();
        }
    }
}
