package app.ads;

/**
 * Stand-in for the Amazon ad listener: a(ad) expanded, b(ad) collapsed, c(ad) full-screen ad
 * dismissed, a(ad, error) load failed, a(ad, properties) loaded.
 */
public interface c0 {
  void a(e_2 ad);

  void b(e_2 ad);

  void c(e_2 ad);

  void a(e_2 ad, v error);

  void a(e_2 ad, o0 properties);
}
