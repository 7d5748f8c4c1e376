package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Stand-in for the StartApp banner: a plain view showing "Ad" on an ad-slot colour. There is no
 * ad network here: it loads when made, answering "no fill" (onFailedToReceiveAd, and the view
 * hides) unless a test sets StartAppAd.fill, then onReceiveAd. Listener calls are always posted to
 * the main Looper.
 */
public class Banner extends TextView {
  public String adTag;

  public Banner(Activity activity, final BannerListener listener) {
    super(activity);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.rgb(255, 243, 196));
    final boolean filled = StartAppAd.fill;
    if (!filled) setVisibility(GONE);
    StartAppAd.post(() -> {
      if (filled) listener.onReceiveAd(this);
      else listener.onFailedToReceiveAd(this);
    });
  }

  public void setAdTag(String tag) {
    adTag = tag;
  }
}
