package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a piece of the ad SDK: the controller of a shown ad, which AdDisplayBridge gives
 * access to: its frame (AdLayout), state, size, host activity and SDK event listeners (its event
 * handler tells each of them). While attached, rootView is the root of the frame's view tree;
 * collapse takes an expanded ad back to its place. The options are not read here.
 */
public class AdDisplayController {
    public final Context context;
    public final AdLayout adContainer;
    public final Logger logger = new Logger(new LogSink());
    public final ScreenScaler screenScaler = new ScreenScaler();
    public final DisplayUtil viewUtils = new DisplayUtil();
    public final AdLifecycleMonitor adLifecycle = new AdLifecycleMonitor();
    public final List<SdkEventListener> sdkEventListeners = new ArrayList<>();
    public AdState state = AdState.READY;
    public Activity activity;
    public ViewGroup originalParent;
    public FrameLayout rootLayout;
    public View rootView;
    public boolean shouldFireLayoutEvents;
    public boolean destroyed;
    public int adWidth;
    public int adHeight;

    public AdDisplayController(Context context, AdControllerOptions options) {
        this.context = context;
        this.adContainer = new AdLayout(context);
        logger.setTag("AdDisplayController");
    }

    public AdLayout getAdContainer() {
        return adContainer;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public SdkEventListener getEventHandler() {
        return event -> {
            for (SdkEventListener listener : sdkEventListeners) {
                listener.handleEvent(event);
            }
        };
    }

    public View getActivityRootView() {
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    /**
     * The frame's size in dip, or null while it is not laid out.
     */
    public AdData getAdSize() {
        int width = adContainer.getWidth();
        int height = adContainer.getHeight();
        return width == 0 && height == 0 ? null : new AdData(screenScaler.pixelsToDp(width), screenScaler.pixelsToDp(height));
    }

    public void setViewAttached(boolean attached) {
        rootView = attached ? adContainer.getRootView() : null;
    }

    public void loadAd(String url, boolean show) {
        adContainer.adViewManager.webView.loadUrl(url);
        state = AdState.LOADING;
    }

    public boolean hasAd() {
        return state == AdState.RENDERED || state == AdState.EXPANDED;
    }

    public boolean isAdVisible() {
        return adContainer.isShown();
    }

    public boolean isAdClickable() {
        return adContainer.isClickable();
    }

    public boolean isAdInteractive() {
        return hasAd() && isAdVisible();
    }

    public void collapse() {
        state = AdState.RENDERED;
    }
}
