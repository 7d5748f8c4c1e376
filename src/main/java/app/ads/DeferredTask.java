package app.ads;

/**
 * Wrapper for deferred events. The event is only handed on
 * while the AdDisplayController is valid; otherwise this
 * task does nothing.
 */
public class DeferredTask implements Runnable {
    public final AdDisplayController controller;
    public final AdEvent event;

    public DeferredTask(AdDisplayController controller, AdEvent event) {
        this.controller = controller;
        this.event = event;
    }

    @Override
    public void run() {
        // Validity is checked when the task runs, not when it is queued, so an event queued before
        // the controller became invalid is dropped.
        if (!this.controller.isValid()) {
            return;
        }

        this.controller.getEventHandler().handleEvent(this.event);
    }
}
