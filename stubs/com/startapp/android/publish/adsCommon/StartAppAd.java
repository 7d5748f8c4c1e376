package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp full-screen ad. There is no ad network here: loadAd answers "no fill"
 * (onFailedToReceiveAd) unless a test sets fill, then onReceiveAd. fill is the one switch for
 * every StartApp load (this and the Banner). showAd puts a loaded ad on screen (adDisplayed; it
 * is used up, else adNotDisplayed); it stays there until a test calls StartAppAd.close(), which
 * ends it with adHidden. Listener calls are always posted to the main Looper.
 */
public class StartAppAd extends Ad {
  public static boolean fill;
  public static StartAppAd showing;

  public final Context context;
  public boolean loaded;
  public AdDisplayListener displayListener;

  public StartAppAd(Context context) {
    this.context = context;
  }

  public void loadAd(final AdEventListener listener) {
    final boolean filled = loaded = fill;
    post(() -> {
      if (filled) listener.onReceiveAd(this);
      else listener.onFailedToReceiveAd(this);
    });
  }

  public boolean showAd(final AdDisplayListener listener) {
    final boolean shown = loaded;
    loaded = false;
    if (shown) {
      displayListener = listener;
      showing = this;
    }
    post(() -> {
      if (shown) listener.adDisplayed(this);
      else listener.adNotDisplayed(this);
    });
    return shown;
  }

  /** Closes the ad on screen, if any. */
  public static void close() {
    final StartAppAd ad = showing;
    showing = null;
    if (ad != null) post(() -> ad.displayListener.adHidden(ad));
  }

  public static void post(Runnable call) {
    new Handler(Looper.getMainLooper()).post(call);
  }
}
