package app.ads;

/**
 * Stand-in for a piece of the ad SDK: schedules a runnable on the main thread.
 */
public class ThreadUtils {
    public static void scheduleRunnable(Runnable task) {
        TaskScheduler.defaultExecutor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
    }
}
