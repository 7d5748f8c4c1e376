package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for a piece of the ad SDK: the controller of one ad that AdLoader loads: its state,
 * timer, metrics and renderer, and the result of its load. It is valid while it has a context, and
 * hands that context to the SDK (ContextInitializerTask). A result ends the load: the timer stops
 * and the controller is READY again. Its ad never expires here, and getWebViewManager makes a new
 * manager on each call.
 */
public class AdController {
    public final Context context;
    public final Logger logger = new Logger(new LogSink());
    public final ScreenScaler manifestChecker = new ScreenScaler();
    public final PermissionChecker permissionChecker = new PermissionChecker();
    public final AdConfig registration = AdConfig.INSTANCE;
    public final Scheduler timer = new Scheduler();
    public final Metrics.Collector metricsCollector = new Metrics.Collector();
    public final List<Object> rendererListeners = new ArrayList<>();
    public final AtomicBoolean adReceived = new AtomicBoolean();
    public final AtomicBoolean adRendered = new AtomicBoolean();
    public AdState adState = AdState.READY;
    public AdDisplayController owner;
    public AdRenderer renderer;
    public ApiResponse currentResponse;
    public AdError result;
    public boolean loadRequested;
    public boolean prepared;
    public long loadTimeout = 20000;

    public AdController(Context context) {
        this.context = context;
        logger.setTag("AdController");
        if (context != null) new ContextInitializerTask(registration.components.initializer, context).run();
    }

    public static AdDisplayController getOwner(AdController controller) {
        return controller.owner;
    }

    public boolean isValid() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    public AdViewManager getWebViewManager() {
        return new AdViewManager(context);
    }

    public AdState getLoadPolicy() {
        return adState;
    }

    public boolean hasExpired() {
        return false;
    }

    public void setAdState(AdState state) {
        adState = state;
    }

    public void resetAd() {
        result = null;
    }

    public void setResult(AdError error) {
        timer.cancelTimer();
        setAdState(AdState.READY);
        result = error;
    }

    public void failLoad(String message) {
        logger.warn(message);
        setResult(new AdError(AdError.AdResultCode.REQUEST_ERROR, message));
    }
}
