package d.e.b.a.a;

/**
 * Stand-in for the AdMob ad listener: a(code) load failed (3 = no fill), a() full-screen ad
 * closed, d() ad loaded. All do nothing unless overridden.
 */
public abstract class b_2 {
  public void a(int errorCode) {
  }

  public void a() {
  }

  public void d() {
  }
}
