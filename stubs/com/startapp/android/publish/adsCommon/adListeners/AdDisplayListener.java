package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

/** Stand-in for the StartApp display listener of a full-screen ad. */
public interface AdDisplayListener {
  void adHidden(Ad ad);

  void adClicked(Ad ad);

  void adDisplayed(Ad ad);

  void adNotDisplayed(Ad ad);
}
