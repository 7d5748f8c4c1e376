package d.e.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner view. There is no ad network here: a(request) answers "no fill"
 * (listener a(3)) unless a test sets fill, when the view shows an "Ad" placeholder and the
 * listener gets d(). fill is the one switch for every AdMob load (banner and interstitial).
 * Listener calls are always posted to the main Looper.
 */
public class f extends FrameLayout {
  public static final int ERROR_CODE_NO_FILL = 3;
  public static boolean fill;

  public e_2 adSize;
  public String adUnitId;
  public b_2 listener;

  public f(Context context) {
    super(context);
  }

  public void setAdSize(e_2 size) {
    adSize = size;
  }

  public void setAdUnitId(String unitId) {
    adUnitId = unitId;
  }

  public void setAdListener(b_2 listener) {
    this.listener = listener;
  }

  public void a(d_2 request) {
    final boolean filled = fill;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (filled) {
        TextView text = new TextView(getContext());
        text.setText("Ad");
        text.setBackgroundColor(Color.rgb(255, 243, 196));
        addView(text);
      }
      if (listener == null) return;
      if (filled) listener.d();
      else listener.a(ERROR_CODE_NO_FILL);
    });
  }
}
