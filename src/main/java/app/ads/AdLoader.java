/*
 * Screens a batch of ad load requests and puts the accepted ones into the task queue as a single
 * LoadTask. loadAds first checks for a server block stored in AdConfig. While the block lasts, it
 * fails the whole batch through notifyResults. Otherwise, each request's controller must pass a
 * chain of checks; it is then reset, timed and moved to LOADING. AdConfig, TaskQueue and
 * EventDispatcher are shared instances, so the block state and the queue persist across loaders
 * and calls. LoadTask only carries the inputs forward for later execution.
 */
package app.ads;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdLoader {
    public final AdSlotManager slotManager;
    public final PermissionChecker geoPolicy;
    public final AdViewRegistry.AdViewBuilder viewBuilder;
    public final AdLifecycleMonitor lifecycleMonitor;
    public final SystemClock clock;
    public final TaskScheduler.TaskExecutor scheduler;
    public final AdRequest.RequestSettings requestSettings;
    public final Logger logger;
    public final TaskQueue taskQueue;
    public final AdConfig config;
    public final EventDispatcher eventDispatcher;

    /**
     * The config, queue and dispatcher are taken from shared static instances, while the other
     * collaborators are created fresh for each loader.
     */
    public AdLoader() {
        this.viewBuilder = new AdViewRegistry.AdViewBuilder();
        this.slotManager = new AdSlotManager();
        this.scheduler = TaskScheduler.defaultExecutor;
        this.config = AdConfig.INSTANCE;
        this.taskQueue = TaskQueue.instance;
        this.eventDispatcher = EventDispatcher.INSTANCE;
        this.clock = new SystemClock();
        this.requestSettings = new AdRequest.RequestSettings();
        this.geoPolicy = new PermissionChecker();
        this.lifecycleMonitor = new AdLifecycleMonitor();
        this.logger = new Logger(new LogSink());
        this.logger.setTag("d.b.a.a.i0");
    }

    /**
     * Static bridge that delegates straight to notifyResults.
     */
    public static void dispatchResults(AdLoader adLoader, AdError result, List adLoadRequests) {
        adLoader.notifyResults(result, adLoadRequests);
    }

    /**
     * Sets the result only on controllers whose request has a slotId other than -1, and logs once
     * if any were set. For example, slot ids 2, -1 and 5 give two setResult calls and one log
     * line. An empty list sets nothing and logs nothing.
     */
    public final void notifyResults(AdError result, List<AdLoadRequest> adLoadRequests) {
        int adSlotCount = 0;
        for (AdLoadRequest adRequest : adLoadRequests) {
            if (adRequest.slotId != -1) {
                adSlotCount++;
                adRequest.adController.setResult(result);
            }
        }
        if (adSlotCount > 0)
            logger.log("%s; code: %s", result.message, result.code);
    }

    /**
     * adLoadRequestID and deviceState are only passed on to LoadTask. deviceState may be null,
     * which skips the geolocation warning.
     */
    public void loadAds(final int adLoadRequestID, DeviceState deviceState, AdLoadRequest... adLoadRequests) {

        // Remaining time of a server-imposed block on new requests; cleared once it has run out
        int blockTimeLeft = 0;
        // Both fields must be nonzero; a blockedUntil of 0 means no end time is known, so no block
        // is applied.
        if (config.blockState != 0 && config.blockedUntil != 0) {
            long time = System.currentTimeMillis();
            if (time < config.blockedUntil)
                blockTimeLeft = (int) (config.blockedUntil - time);
            else {
                // Clearing both fields once the block has expired lets later calls skip this
                // check.
                config.blockState = 0;
                config.blockedUntil = 0;
            }
        }

        boolean blocked = (blockTimeLeft > 0);
        if (blocked) {
            // Integer division truncates: 90,500 ms left becomes 90 seconds, and under one second
            // becomes 0.
            blockTimeLeft /= DateUtils.SECOND_IN_MILLIS;
            String message;
            AdError.AdResultCode resultCode;
            // A disabled app gets INTERNAL_ERROR with no retry hint, instead of NO_FILL.
            if (config.isAppDisabled()) {
                message = "DISABLED_APP";
                resultCode = AdError.AdResultCode.INTERNAL_ERROR;
            } else {
                message = "no results. Try again in " + blockTimeLeft + " seconds.";
                resultCode = AdError.AdResultCode.NO_FILL;
            }
            message = "SDK Message: " + message;
            AdError result = new AdError(resultCode, message);
            // The varargs array is wrapped as a list for notifyResults; requests with slotId -1
            // still get no result.
            ArrayList<AdLoadRequest> loadRequests = new ArrayList(Arrays.asList(adLoadRequests));
            notifyResults(result, loadRequests);
        }

        // A blocked batch stops here, so no controller is reset and nothing is queued.
        if (blocked)
            return;

        // This only warns; loading continues without location targeting.
        if (deviceState != null && deviceState.geoLocationEnabled && !geoPolicy.hasLocationPermission(config.context))
            logger.warn("Geolocation for ad targeting has been disabled. To enable geolocation, add at least one of the following permissions to the app manifest: 1. ACCESS_FINE_LOCATION; 2. ACCESS_COARSE_LOCATION.");

        ArrayList<AdLoadRequest> configuredRequests;
        // One timestamp for the whole batch, so every controller's latency metrics start at the
        // same instant.
        long loadTime = clock.getCurrentTimeMillis();
        configuredRequests = new ArrayList();
        for (AdLoadRequest adRequest : adLoadRequests) {
            AdController controller = adRequest.adController;
            boolean canLoad;
            // The checks run in order, and the first failure calls failLoad and drops the request.
            // Dropped requests are not reported through notifyResults.
            if (!controller.isValid()) {
                controller.failLoad("An ad could not be loaded because the view has been destroyed or was not created properly.");
                canLoad = false;
            } else if (!controller.manifestChecker.helper.checkActivitiesDeclared(controller.getContext().getApplicationContext())) {
                controller.failLoad("Ads cannot load unless \"com.amazon.device.ads.AdActivity\" is correctly declared as an activity in AndroidManifest.xml. Consult the online documentation for more info.");
                canLoad = false;
            } else if (!controller.permissionChecker.hasInternetPermission(controller.context)) {
                controller.failLoad("Ads cannot load because the INTERNET permission is missing from the app's manifest.");
                canLoad = false;
            } else if (controller.registration.appInfo.getAppKey() == null) {
                controller.failLoad("Can't load an ad because Application Key has not been set. Did you forget to call AdRegistration.setAppKey( ... )?");
                canLoad = false;
            } else if (!controller.getWebViewManager().isWebViewUsable()) {
                // Only the WebView failure records a metric before failing the load.
                Metrics.instance.collector.incrementMetric(Metrics.MetricType.AD_FAILED_UNKNOWN_WEBVIEW_ISSUE);
                controller.failLoad("We will be unable to create a WebView for rendering an ad due to an unknown issue with the WebView.");
                canLoad = false;
            } else {
                canLoad = true;
                // A new load is refused while the current ad is loading, expanded, or rendered and not yet expired
                if (!controller.getLoadPolicy().allowsLoad(adRequest.showOnLoad)) {
                    // A rendered ad that has expired does not block: canLoad stays true and the
                    // old ad is reset below.
                    if (controller.adState.equals(AdState.RENDERED)) {
                        if (!controller.hasExpired()) {
                            controller.logger.log("An ad is ready to show. Please call showAd() to show the ad before loading another ad.", null);
                            canLoad = false;
                        }
                    } else if (controller.adState.equals(AdState.EXPANDED)) {
                        controller.logger.log("An ad could not be loaded because another ad is currently expanded.", null);
                        canLoad = false;
                    } else {
                        controller.logger.log("An ad is currently loading. Please wait for the ad to finish loading and showing before loading another ad.", null);
                        canLoad = false;
                    }
                }
                if (canLoad) {
                    // Reset whatever the previous ad left behind
                    if (controller.isValid()) {
                        controller.loadRequested = false;
                        controller.timer.cancelTimer();
                        controller.resetAd();
                        controller.prepared = false;
                        AdRenderer renderer = controller.renderer;
                        if (renderer != null) {
                            renderer.destroy();
                            controller.rendererListeners.clear();
                            controller.renderer = null;
                        }
                        controller.currentResponse = null;
                    }
                    // Total, failure, success and fetch-start latency metrics all start from the
                    // batch's loadTime.
                    controller.metricsCollector.startMetric(Metrics.MetricType.AD_LATENCY_TOTAL, loadTime);
                    controller.metricsCollector.startMetric(Metrics.MetricType.AD_LATENCY_TOTAL_FAILURE, loadTime);
                    controller.metricsCollector.startMetric(Metrics.MetricType.AD_LATENCY_TOTAL_SUCCESS, loadTime);
                    controller.metricsCollector.startMetric(Metrics.MetricType.AD_LOAD_LATENCY_LOADAD_TO_FETCH_THREAD_REQUEST_START, loadTime);
                    // The state changes and the received/rendered flags are cleared before the
                    // timeout is armed, so a fresh load starts with both flags false.
                    controller.setAdState(AdState.LOADING);
                    controller.adReceived.set(false);
                    controller.adRendered.set(false);
                    controller.timer.resetTimer();
                    // The timer is reset and then armed with the controller's own loadTimeout;
                    // LoadTimeoutTask receives the controller.
                    controller.timer.schedule(new LoadTimeoutTask(controller), controller.loadTimeout);
                    ContextInitializer initializer = controller.registration.components.initializer;
                    // Context initialization is posted to the main thread to run as soon as
                    // possible, separately from the queued LoadTask.
                    initializer.executor.execute(new ContextInitializerTask(initializer, controller.context),
                            TaskScheduler.ExecutionMode.RUN_ASAP, TaskScheduler.ThreadTarget.MAIN_THREAD);
                    // loadRequested is set only after every setup step has run.
                    controller.loadRequested = true;
                }
            }
            if (canLoad) {
                configuredRequests.add(adRequest);
            }
        }

        // The lifecycle monitor is registered on every call that gets past the block, even when no
        // request was accepted.
        eventDispatcher.addLifecycleMonitor(lifecycleMonitor);

        // The task is built even if configuredRequests is empty.
        AdTask task = new LoadTask(this, taskQueue, eventDispatcher, adLoadRequestID, deviceState, configuredRequests);
        // Run right away when the queue is ready, otherwise wait in its pending queue
        TaskQueue queue = task.taskQueue;
        if (queue.isReady()) {
            task.execute();
        } else {
            try {
                // If the thread is interrupted here, the task is only logged and never queued. The
                // accepted controllers are then left in LOADING, with just their timeout timer
                // armed.
                queue.pendingTasks.put(task);
            } catch (InterruptedException e) {
                queue.logger.log("Interrupted exception while adding listener: %s", e.getMessage());
            }
        }
    }

    /**
     * Holds the loader, request id, device state and accepted requests for AdTask; it declares no
     * methods of its own.
     */
    public static class LoadTask extends AdTask {
        public final AdLoader adLoader;
        public final int requestId;
        public final DeviceState deviceState;
        public final ArrayList loadRequests;

        public LoadTask(AdLoader adLoader, TaskQueue queue, EventDispatcher eventDispatcher, int requestId,
                 DeviceState deviceState, ArrayList loadRequests) {
            super(queue, eventDispatcher);
            this.adLoader = adLoader;
            this.requestId = requestId;
            this.deviceState = deviceState;
            this.loadRequests = loadRequests;
        }
    }
}
