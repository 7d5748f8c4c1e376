package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Amazon banner view (AdLayout). There is no ad network here: p() loads,
 * answering "no fill" (listener a(ad, error NO_FILL)) unless a test sets fill, then
 * a(ad, properties); w() then shows the loaded ad as an "Ad" placeholder. fill is the one switch
 * for every Amazon load (banner and interstitial). Listener calls are always posted to the main
 * Looper.
 */
public class a0 extends FrameLayout implements e_2 {
  public static boolean fill;

  public c0 listener;
  public boolean loaded;

  public a0(Context context, v0 size) {
    super(context);
  }

  public void setListener(c0 listener) {
    this.listener = listener;
  }

  public boolean p() {
    loaded = fill;
    load(this, listener, loaded);
    return true;
  }

  public boolean w() {
    if (!loaded) return false;
    TextView text = new TextView(getContext());
    text.setText("Ad");
    text.setBackgroundColor(Color.rgb(255, 243, 196));
    addView(text);
    return true;
  }

  static void load(final e_2 ad, final c0 listener, final boolean filled) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      if (filled) listener.a(ad, new o0());
      else listener.a(ad, new v(v.Code.NO_FILL, "No ad to show"));
    });
  }
}
