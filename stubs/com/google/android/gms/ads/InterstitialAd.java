package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob interstitial: loader.load(request's extras) loads it, answering "no fill"
 * (listener onAdFailedToLoad(3)) unless a test sets AdView.fill, then onAdLoaded(). show() puts a
 * loaded ad on screen (it is used up); it stays there until a test calls InterstitialAd.close(),
 * which ends it with the listener's close call onAdClosed(). Listener calls are always posted to
 * the main Looper.
 */
public class InterstitialAd {
  public static InterstitialAd showing;

  public final Context context;
  public final Loader loader = new Loader();
  public String adUnitId;
  public AdListener listener;
  public boolean loaded;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String unitId) {
    adUnitId = unitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public boolean show() {
    if (!loaded) return false;
    loaded = false;
    showing = this;
    return true;
  }

  /** Closes the interstitial on screen, if any. */
  public static void close() {
    final InterstitialAd ad = showing;
    showing = null;
    if (ad != null) ad.post(-1);
  }

  /** Posts onAdLoaded() for 0, onAdClosed() for -1, else onAdFailedToLoad(code). */
  void post(final int code) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      if (code == 0) listener.onAdLoaded();
      else if (code < 0) listener.onAdClosed();
      else listener.onAdFailedToLoad(code);
    });
  }

  /** Loads the interstitial for a request's extras. */
  public class Loader {
    public void load(Bundle request) {
      loaded = AdView.fill;
      post(loaded ? 0 : AdView.ERROR_CODE_NO_FILL);
    }
  }
}
