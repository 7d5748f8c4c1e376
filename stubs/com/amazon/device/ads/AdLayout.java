package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Amazon banner view. There is no ad network here: loadAd() loads, answering
 * "no fill" (listener onAdFailedToLoad(ad, error NO_FILL)) unless a test sets fill, then
 * onAdLoaded(ad, properties); showAd() then shows the loaded ad as an "Ad" placeholder. fill is
 * the one switch for every Amazon load (banner and interstitial). Listener calls are always posted
 * to the main Looper.
 */
public class AdLayout extends FrameLayout implements Ad {
  public static boolean fill;

  public AdListener listener;
  public boolean loaded;

  public AdLayout(Context context, AdSize size) {
    super(context);
  }

  public void setListener(AdListener listener) {
    this.listener = listener;
  }

  public boolean loadAd() {
    loaded = fill;
    load(this, listener, loaded);
    return true;
  }

  public boolean showAd() {
    if (!loaded) return false;
    TextView text = new TextView(getContext());
    text.setText("Ad");
    text.setBackgroundColor(Color.rgb(255, 243, 196));
    addView(text);
    return true;
  }

  static void load(final Ad ad, final AdListener listener, final boolean filled) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      if (filled) listener.onAdLoaded(ad, new AdProperties());
      else listener.onAdFailedToLoad(ad, new AdError(AdError.ErrorCode.NO_FILL, "No ad to show"));
    });
  }
}
