package d.e.b.a.h.h;

import android.graphics.Bitmap;

/**
 * Stand-in for the maps marker icon: its wrapper `a` carries the icon's Bitmap.
 */
public final class a_2 {
  public final d.e.b.a.e.b_2 a;

  public a_2(Bitmap bitmap) {
    a = new d.e.b.a.e.b_2(bitmap);
  }
}
