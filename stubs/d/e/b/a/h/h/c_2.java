package d.e.b.a.h.h;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import d.e.b.a.g.f.i;

/**
 * Stand-in for the maps marker: keeps its position, title, icon, visibility and tag; `a` is its
 * delegate, through which the app's Parcel calls change it.
 */
public final class c_2 {
  public final i a = new i(this);
  public LatLng position;
  public String title;
  public Bitmap icon;
  public boolean visible;
  public Object tag;

  public c_2(d_2 options) {
    position = options.a;
    title = options.b;
    icon = options.d_4 == null ? null : (Bitmap) ObjectWrapper.unwrap(options.d_4.a);
    visible = options.h;
  }

  public void a(Object tag) {
    this.tag = tag;
  }

  public Object a() {
    return tag;
  }
}
