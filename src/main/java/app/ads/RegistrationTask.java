package app.ads;

/**
 * This class is used when there has been a failure to load the configuration.
 * It simply notifies the items waiting on the results that a failure occurred.
 */
public class RegistrationTask implements Runnable
{
    /** The load task whose waiting results are notified. */
    public final AdLoader.LoadTask loadTask;

    /**
     * Create a new registration task that reports a failure for the given load task.
     */
    public RegistrationTask(final AdLoader.LoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    /**
     * Every waiting result gets a NETWORK_ERROR, whatever actually stopped the configuration from
     * loading.
     */
    @Override
    public void run()
    {
        final AdError result = new AdError(AdError.AdResultCode.NETWORK_ERROR, "The configuration was unable to be loaded");
        AdLoader.dispatchResults(loadTask.adLoader, result, loadTask.loadRequests);
    }
}
