package d.e.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob interstitial: a.a(request) loads it, answering "no fill" (listener a(3))
 * unless a test sets f.fill, then d(). show() puts a loaded ad on screen (it is used up); it stays
 * there until a test calls i.close(), which ends it with the listener's close call a(). Listener
 * calls are always posted to the main Looper.
 */
public class i {
  public static i showing;

  public final Context context;
  public final Loader a = new Loader();
  public String adUnitId;
  public b_2 listener;
  public boolean loaded;

  public i(Context context) {
    this.context = context;
  }

  public void a(String unitId) {
    adUnitId = unitId;
  }

  public void a(b_2 listener) {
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
    final i ad = showing;
    showing = null;
    if (ad != null) ad.post(-1);
  }

  /** Posts d() for 0, a() for -1, else a(code). */
  void post(final int code) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      if (code == 0) listener.d();
      else if (code < 0) listener.a();
      else listener.a(code);
    });
  }

  /** Loads the interstitial for a request's extras. */
  public class Loader {
    public void a(Bundle request) {
      loaded = f.fill;
      post(loaded ? 0 : f.ERROR_CODE_NO_FILL);
    }
  }
}
