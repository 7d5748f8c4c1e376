package d.e.b.a.h;

/**
 * Stand-in for the maps map-ready callback: a(map) receives the map of a SupportMapFragment.
 */
public interface d_2 {
  void a(b_2 map);
}
