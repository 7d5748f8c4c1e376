package d.e.b.a.h;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import d.e.b.a.h.h.c_2;
import d.e.b.a.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps map: draws nothing, keeps what the app sets in public fields: the
 * markers, the map type, the my-location layer, the camera (null until the first move), the style,
 * the ui settings and the two click listeners (a test calls these to simulate taps).
 */
public final class b_2 {
  public final List<c_2> markers = new ArrayList<>();
  public int mapType = 1;
  public boolean myLocation;
  public CameraPosition camera;
  public d.e.b.a.h.h.b_2 style;
  public final UiSettings ui = new UiSettings();
  public b_3 markerClickListener;
  public a_2 mapClickListener;

  /** Called when the map is tapped away from a marker. */
  public interface a_2 {
    void a(LatLng point);
  }

  /** Called when a marker is tapped. */
  public interface b_3 {
    void a(c_2 marker);
  }

  /** The ui settings: two flags that the app turns on, kept under their setters' names. */
  public static final class UiSettings {
    public boolean a;
    public boolean b;

    public void a(boolean on) {
      a = on;
    }

    public void b(boolean on) {
      b = on;
    }
  }

  public void a() {
    markers.clear();
  }

  public void a(int type) {
    mapType = type;
  }

  public void a(boolean enabled) {
    myLocation = enabled;
  }

  public c_2 a(d_2 options) {
    c_2 marker = new c_2(options);
    markers.add(marker);
    return marker;
  }

  public void a(d.e.b.a.h.a_2 update) {
    camera = (CameraPosition) ObjectWrapper.unwrap(update.a);
  }

  public void b(d.e.b.a.h.a_2 update) {
    a(update);
  }

  public void a(d.e.b.a.h.h.b_2 style) {
    this.style = style;
  }

  public UiSettings b() {
    return ui;
  }

  public void a(b_3 listener) {
    markerClickListener = listener;
  }

  public void a(a_2 listener) {
    mapClickListener = listener;
  }
}
