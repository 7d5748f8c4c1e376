/*
 * Handles an ad resize by scheduling a MAIN_THREAD task that only logs through the logger of the
 * dispatcher's event sink.
 */
package app.ads;

import android.graphics.Rect;

public class DefaultAdSizeListener implements AdSizeListener {
    public final AdDispatcher dispatcher;

    public DefaultAdSizeListener(final AdViewFactory adViewFactory, final AdDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onAdResized(final AdUnit adUnit, final Rect rect) {
        // The sink must be an AdListenerAdapter. Otherwise the cast throws a ClassCastException
        // when the task runs, not when it is scheduled.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ((AdListenerAdapter)DefaultAdSizeListener.this.dispatcher.eventSink).logger.e("Default ad listener called - Ad Resized.");
            }
        };
        this.dispatcher.executor.execute(runnable, TaskScheduler.ExecutionMode.SCHEDULE, TaskScheduler.ThreadTarget.MAIN_THREAD);
    }
}
