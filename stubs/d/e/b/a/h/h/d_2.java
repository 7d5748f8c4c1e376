package d.e.b.a.h.h;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the maps marker options: position a, title b, icon d_4 (null: no icon), visible h.
 */
public final class d_2 {
  public LatLng a;
  public String b;
  public a_2 d_4;
  public boolean h = true;
}
