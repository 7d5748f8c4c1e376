package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner view. There is no ad network here: loadAd(request) answers
 * "no fill" (listener onAdFailedToLoad(3)) unless a test sets fill, when the view shows an "Ad"
 * placeholder and the listener gets onAdLoaded(). fill is the one switch for every AdMob load
 * (banner and interstitial). Listener calls are always posted to the main Looper.
 */
public class AdView extends FrameLayout {
  public static final int ERROR_CODE_NO_FILL = 3;
  public static boolean fill;

  public AdSize adSize;
  public String adUnitId;
  public AdListener listener;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize size) {
    adSize = size;
  }

  public void setAdUnitId(String unitId) {
    adUnitId = unitId;
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    final boolean filled = fill;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (filled) {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setBackgroundColor(Color.rgb(255, 243, 196));
        addView(text);
      }
      if (listener == null) return;
      if (filled) listener.onAdLoaded();
      else listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    });
  }
}
