/*
 * Relays ad lifecycle notifications to a fixed event sink. Each post method wraps one sink call in
 * a Runnable and hands it to the executor with SCHEDULE mode and the MAIN_THREAD target, so the
 * caller never calls the sink itself. forwardToListener is the exception: it calls the replaceable
 * listener directly on the caller's thread.
 */
package app.ads;

public class AdDispatcher {
    public final AdEventSink eventSink;
    public final TaskScheduler.TaskExecutor executor;
    public final Logger logger;
    /**
     * This is set from outside after construction. forwardToListener treats it as an
     * AdLoadListener, so storing anything else here makes that call fail with a
     * ClassCastException.
     */
    public AdEventSink listener;
    public AdSizeListener sizeListener;

    public AdDispatcher(AdEventSink eventSink, LoggerFactory loggerFactory)
    {
        super();
        this.eventSink = eventSink;
        // The executor is read once here, so a later reassignment of TaskScheduler.defaultExecutor
        // does not reach this dispatcher.
        this.executor = TaskScheduler.defaultExecutor;
        this.logger = loggerFactory.createLogger("d.b.a.a.d0");
    }

    public void forwardToListener(final AdUnit adUnit)
    {
        // With no listener set, the expiry is only logged and then dropped.
        if (this.listener == null) {
            this.logger.e("Ad listener called - Ad Expired.");
        } else {
            ((AdLoadListener)this.listener).onAdExpired(adUnit);
        }

        return;
    }

    /**
     * The unit is declared final so the anonymous Runnable can capture it; the same holds for the
     * arguments of every post method.
     */
    public void postClosed(final AdUnit adUnit)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                AdDispatcher.this.eventSink.onAdClosed(adUnit);
                return;
            }
        };
        this.executor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
        return;
    }

    public void postEvent(final AdUnit adUnit)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                AdDispatcher.this.eventSink.onAdEvent(adUnit);
                return;
            }
        };
        this.executor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
        return;
    }

    public void postError(final AdUnit adUnit, final AdError error)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                AdDispatcher.this.eventSink.onAdError(adUnit, error);
                return;
            }
        };
        this.executor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
        return;
    }

    /**
     * The callback travels with the unit, unchanged, to the sink's onAdRequest.
     */
    public void postRequest(final AdUnit adUnit, final AdLoadCallback callback)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                AdDispatcher.this.eventSink.onAdRequest(adUnit, callback);
                return;
            }
        };
        this.executor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
        return;
    }

    public void postShown(final AdUnit adUnit)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                AdDispatcher.this.eventSink.onAdShown(adUnit);
                return;
            }
        };
        this.executor.execute(task, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
        return;
    }
}
