package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon interstitial. loadAd(targeting) loads it, answering "no fill" unless a
 * test sets AdLayout.fill. showAd() puts a loaded ad on screen (it is used up); it stays there until
 * a test calls InterstitialAd.close(), which ends it with the listener's onAdDismissed(ad). Listener
 * calls are always posted to the main Looper.
 */
public class InterstitialAd implements Ad {
  public static InterstitialAd showing;

  public AdListener listener;
  public boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setListener(AdListener listener) {
    this.listener = listener;
  }

  public boolean loadAd(AdTargetingOptions targeting) {
    loaded = AdLayout.fill;
    AdLayout.load(this, listener, loaded);
    return true;
  }

  public boolean showAd() {
    if (!loaded) return false;
    loaded = false;
    showing = this;
    return true;
  }

  /** Closes the interstitial on screen, if any. */
  public static void close() {
    final InterstitialAd ad = showing;
    showing = null;
    if (ad != null) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (ad.listener != null) ad.listener.onAdDismissed(ad);
      });
    }
  }
}
