package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener: onAdFailedToLoad(code) load failed (3 = no fill),
 * onAdClosed() full-screen ad closed, onAdLoaded() ad loaded. All do nothing unless overridden.
 */
public abstract class AdListener {
  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdClosed() {
  }

  public void onAdLoaded() {
  }
}
