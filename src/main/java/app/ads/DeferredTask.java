package app.ads;

/**
 * Wrapper for deferred events. The event is only handed on
 * while the AdController3 pipeline is valid; otherwise this
 * task does nothing.
 */
public class DeferredTask implements Runnable {
    public final AdController3 pipeline;
    public final AdEvent task;

    public DeferredTask(AdController3 pipeline, AdEvent task) {
        this.pipeline = pipeline;
        this.task = task;
    }

    @Override
    public void run() {
        // Validity is checked when the task runs, not when it is queued, so an event queued before
        // the pipeline became invalid is dropped.
        if (!this.pipeline.isValid()) {
            return;
        }

        this.pipeline.getEventHandler().handleEvent(this.task);
    }
}
