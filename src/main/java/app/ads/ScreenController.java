/*
 * Runnable that collapses the controller's owner only when its state is EXPANDED. In any other
 * state it does nothing.
 */
package app.ads;

public class ScreenController implements Runnable {
    public final AdController controller;

    public ScreenController(AdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (AdController.getOwner(this.controller).state.equals(AdState.EXPANDED)) {
            AdController.getOwner(this.controller).collapse();
        }
    }
}
