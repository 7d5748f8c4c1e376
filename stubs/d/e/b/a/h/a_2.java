package d.e.b.a.h;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the maps camera update: its wrapper `a` carries the CameraPosition that the map
 * moves to.
 */
public final class a_2 {
  public final IObjectWrapper a;

  public a_2(IObjectWrapper wrapper) {
    a = wrapper;
  }
}
