package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ad listener: onAdExpanded(ad) expanded, onAdCollapsed(ad) collapsed,
 * onAdDismissed(ad) full-screen ad dismissed, onAdFailedToLoad(ad, error) load failed,
 * onAdLoaded(ad, properties) loaded.
 */
public interface AdListener {
  void onAdExpanded(Ad ad);

  void onAdCollapsed(Ad ad);

  void onAdDismissed(Ad ad);

  void onAdFailedToLoad(Ad ad, AdError error);

  void onAdLoaded(Ad ad, AdProperties properties);
}
