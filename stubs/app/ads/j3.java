package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon interstitial. a(targeting) loads it, answering "no fill" unless a test
 * sets a0.fill. show() puts a loaded ad on screen (it is used up); it stays there until a test
 * calls j3.close(), which ends it with the listener's c(ad). Listener calls are always posted to
 * the main Looper.
 */
public class j3 implements e_2 {
  public static j3 showing;

  public c0 listener;
  public boolean loaded;

  public j3(Context context) {
  }

  public void a(c0 listener) {
    this.listener = listener;
  }

  public boolean a(y0 targeting) {
    loaded = a0.fill;
    a0.load(this, listener, loaded);
    return true;
  }

  public boolean show() {
    if (!loaded) return false;
    loaded = false;
    showing = this;
    return true;
  }

  /** Closes the interstitial on screen, if any. */
  public static void close() {
    final j3 ad = showing;
    showing = null;
    if (ad != null) {
      new Handler(Looper.getMainLooper()).post(() -> {
        if (ad.listener != null) ad.listener.c(ad);
      });
    }
  }
}
