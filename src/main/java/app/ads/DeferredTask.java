package app.ads;

/**
 * Wrapper for deferred events. The event is only handed on
 * while the AdController3 controller is valid; otherwise this
 * task does nothing.
 */
public class DeferredTask implements Runnable {
    public final AdController3 controller;
    public final AdEvent event;

    public DeferredTask(AdController3 controller, AdEvent event) {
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
