package d.e.b.a.h.h;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the maps marker icon: its wrapper `a` carries the icon's Bitmap.
 */
public final class a_2 {
  public final IObjectWrapper a;

  public a_2(Bitmap bitmap) {
    a = ObjectWrapper.wrap(bitmap);
  }
}
