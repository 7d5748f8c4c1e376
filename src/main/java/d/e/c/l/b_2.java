package d.e.c.l;

import d.e.c.f.h;

/** Builds the version component from the registered libraries. */
public final class b_2 implements h {

  /**
   * Shared instance; each call builds a new c_2 from the container.
   */
  public static final b_2 a = new b_2();

  @Override
  public Object a(d.e.c.f.a_2 container) {
    return new c_2(container.c(e_2.class), d_2.b());
  }
}
