package d.e.b.a.h;

/**
 * Stand-in for the maps camera update: its wrapper `a` carries the CameraPosition that the map
 * moves to.
 */
public final class a_2 {
  public final d.e.b.a.e.b_2 a;

  public a_2(d.e.b.a.e.b_2 wrapper) {
    a = wrapper;
  }
}
