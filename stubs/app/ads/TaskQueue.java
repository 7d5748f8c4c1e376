package app.ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for a piece of the ad SDK: the queue of tasks that wait for the SDK's configuration.
 * It is ready once the configuration is in; no configuration server exists here, so it is ready
 * from the start and a task runs at once (a load is answered "no fill", AdTask).
 */
public class TaskQueue {
    public static final TaskQueue instance = new TaskQueue();
    public final BlockingQueue<AdTask> pendingTasks = new LinkedBlockingQueue<>();
    public final Logger logger = new Logger(new LogSink());
    public boolean ready = true;

    public boolean isReady() {
        return ready;
    }
}
