package app.ads;

/**
 * Stand-in for a piece of the ad SDK: a task that waits in a TaskQueue. Executing a load asks the
 * ad server; none answers here, so every load in it gets "no fill".
 */
public class AdTask {
    public final TaskQueue taskQueue;

    public AdTask(TaskQueue taskQueue, EventDispatcher eventDispatcher) {
        this.taskQueue = taskQueue;
    }

    public void execute() {
        if (this instanceof AdLoader.LoadTask) {
            AdLoader.LoadTask load = (AdLoader.LoadTask) this;
            AdLoader.dispatchResults(load.adLoader, new AdError(AdError.AdResultCode.NO_FILL, "No ad to show."), load.loadRequests);
        }
    }
}
