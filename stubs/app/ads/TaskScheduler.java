package app.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a piece of the ad SDK: runs tasks on the main thread through a Handler. RUN_ASAP
 * runs at once when already on the main thread; SCHEDULE always posts, so tasks run later in the
 * order given.
 */
public class TaskScheduler {
    public static final TaskExecutor defaultExecutor = new TaskExecutor();

    public enum ExecutionMode { RUN_ASAP, SCHEDULE }

    public enum ThreadTarget { MAIN_THREAD }

    public static class TaskExecutor {
        public void execute(Runnable task, ExecutionMode mode, ThreadTarget target) {
            if (mode == ExecutionMode.RUN_ASAP && Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }
    }
}
