/*
 * Gives callers a narrow set of commands over one AdDisplayController by reading and writing its
 * fields directly and delegating to its methods. Events and view refreshes are handed to
 * schedulers rather than run inline. Geometry queries turn pixel values into dp through the
 * controller's screen scaler and depend on the activity root view, returning null when it cannot
 * be found. Attaching the ad view moves the controller's ad container to a new parent and records
 * where it first came from.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A simple class that provides access to constrained functionality in the AdDisplayController
 * so that commands can be executed upon the controller.
 */
public class AdDisplayBridge
{
    public final AdDisplayController controller;

    public AdDisplayBridge(final AdDisplayController controller)
    {
        this.controller = controller;
    }

    /**
     * The event is passed to ThreadUtils.scheduleRunnable wrapped in a DeferredTask, so listeners
     * do not run inside this call.
     */
    public void fireAdEvent(final AdEvent event)
    {
        controller.logger.debug("Firing AdEvent of type %s", event.getAdEventType());
        ThreadUtils.scheduleRunnable(new DeferredTask(controller, event));
    }

    /**
     * Same as loadAd, except the second argument to controller.loadAd is true instead of false.
     */
    public void loadAdAndShow(final String url)
    {
        controller.loadAd(url, true);
    }

    /**
     * Returns the activity when one has been set through setActivity, and otherwise falls back to
     * the controller's plain context.
     */
    public Context getContext()
    {
        // Prefer the activity when one has been set.
        final Context activity = controller.activity;
        return activity == null ? controller.context : activity;
    }

    public void refreshAd()
    {
        final AdViewManager adViewManager = controller.getAdContainer().adViewManager;
        // The loaded flag is cleared before the update task is queued, so the manager reads as not
        // loaded until that task has run on the main thread.
        adViewManager.loaded = false;
        adViewManager.threadRunner.execute(new AdViewUpdateTask(adViewManager), TaskScheduler.ExecutionMode.RUN_ASAP, TaskScheduler.ThreadTarget.MAIN_THREAD);
    }

    public Position getAdPosition()
    {
        final ViewReference widthReference = controller.getAdContainer().viewReference;
        int width;
        // Width and height are each read from the view when one is present and default to 0 when
        // it is not.
        if (widthReference.hasView())
        {
            width = widthReference.getView().getWidth();
        }
        else
        {
            width = 0;
        }
        final ViewReference heightReference = controller.getAdContainer().viewReference;
        int height;
        if (heightReference.hasView())
        {
            height = heightReference.getView().getHeight();
        }
        else
        {
            height = 0;
        }
        // Fall back to the configured ad size when the view has not been laid out.
        if (width == 0 && height == 0)
        {
            width = controller.adWidth;
            height = controller.adHeight;
        }
        final int dipWidth = controller.screenScaler.pixelsToDp(width);
        final int dipHeight = controller.screenScaler.pixelsToDp(height);
        final int[] adLocation = new int[2];
        final ViewReference locationReference = controller.getAdContainer().viewReference;
        // Without a view, adLocation keeps its default {0, 0}.
        if (locationReference.hasView())
        {
            locationReference.getView().getLocationOnScreen(adLocation);
        }
        final View rootView = controller.getActivityRootView();
        Position position;
        if (rootView == null)
        {
            controller.logger.warn("Could not find the activity's root view while determining ad position.");
            position = null;
        }
        else
        {
            final int[] rootLocation = new int[2];
            rootView.getLocationOnScreen(rootLocation);
            final int dipX = controller.screenScaler.pixelsToDp(adLocation[0]);
            // X stays an absolute screen coordinate, but Y is measured from the root view's top:
            // an ad at screen y 300 under a root at y 75 gives 225 px before the dp conversion.
            final int dipY = controller.screenScaler.pixelsToDp(adLocation[1] - rootLocation[1]);
            position = new Position(new AdData(dipWidth, dipHeight), dipX, dipY);
        }
        return position;
    }

    public AdData getMaxExpandableSize()
    {
        final View rootView = controller.getActivityRootView();
        AdData size;
        if (rootView == null)
        {
            controller.logger.warn("Could not find the activity's root view while determining max expandable size.");
            size = null;
        }
        else
        {
            // The maximum expandable size is the whole root view's current size, converted to dp.
            final int width = rootView.getWidth();
            final int height = rootView.getHeight();
            size = new AdData(controller.screenScaler.pixelsToDp(width), controller.screenScaler.pixelsToDp(height));
        }
        return size;
    }

    public AdData getAdSize()
    {
        return controller.getAdSize();
    }

    public int getAdHeight()
    {
        return controller.adHeight;
    }

    public int getAdWidth()
    {
        return controller.adWidth;
    }

    public boolean isAdInteractive()
    {
        return controller.isAdInteractive();
    }

    public boolean isAdVisible()
    {
        return controller.isAdVisible();
    }

    public boolean isAdClickable()
    {
        return controller.isAdClickable();
    }

    public void pauseAd()
    {
        controller.adLifecycle.pause();
    }

    public void resumeAd()
    {
        controller.adLifecycle.resume();
    }

    public void loadAd(final String url)
    {
        controller.loadAd(url, false);
    }

    public boolean hasAd()
    {
        return controller.hasAd();
    }

    public void setAdEnabled(boolean enabled)
    {
        setAdEnabledWithListener(enabled, null);
    }

    /**
     * setAdEnabled calls this with a null listener.
     */
    public void setAdEnabledWithListener(boolean enabled, AdEnabledListener listener)
    {
        controller.getAdContainer().adViewManager.setEnabled(enabled, listener);
    }

    /**
     * Attach the underlying adView contained by this controller into a new parent.
     * This method will detach the adView from its previous parent if any, remembering
     * the first parent it was detached from.
     */
    public void attachAdView(final ViewGroup newParent, final ViewGroup.LayoutParams params, final boolean fireLayoutListenerEvents)
    {
        final ViewGroup parent = (ViewGroup) controller.getAdContainer().getParent();
        // Only an empty originalParent is overwritten, so later moves keep the first recorded
        // parent; if the first call finds no parent, a later call can still record one.
        if (controller.originalParent == null)
        {
            controller.originalParent = parent;
        }
        if (parent != null)
        {
            parent.removeView(controller.getAdContainer());
        }
        // The content is set to fill the container and centre, so the ad follows whatever size the
        // new parent gives.
        controller.getAdContainer().setContentLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        newParent.addView(controller.getAdContainer(), params);
        controller.shouldFireLayoutEvents = fireLayoutListenerEvents;
        controller.setViewAttached(true);
        // A layout listener is installed only when the caller asks for layout events; passing
        // false installs none.
        if (controller.shouldFireLayoutEvents)
        {
            controller.getAdContainer().setLayoutListener(new AdLayoutListener(controller));
        }
    }

    public void addSdkEventListener(final SdkEventListener adListener)
    {
        controller.logger.debug("Add SDKEventListener %s", adListener);
        controller.sdkEventListeners.add(adListener);
    }

    public void setActivity(final Activity activity)
    {
        controller.activity = activity;
    }

    public void addGlobalLayoutListener(final ViewTreeObserver.OnGlobalLayoutListener listener)
    {
        final FrameLayout rootLayout = controller.rootLayout;
        // Does nothing when the controller has no root layout yet.
        if (rootLayout != null)
        {
            controller.viewUtils.addOnGlobalLayoutListener(rootLayout.getViewTreeObserver(), listener);
        }
    }
}
