package app.ads;

/**
 * Stand-in for a piece of the ad SDK: hands the app's context to the SDK (ContextInitializerTask)
 * through its executor.
 */
public class ContextInitializer {
    public final TaskScheduler.TaskExecutor executor = TaskScheduler.defaultExecutor;
}
