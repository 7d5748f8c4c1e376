package app.ads;

/** Stand-in for the Amazon ad sizes; j is the 320x50 banner. */
public class v0 {
  public static final v0 j = new v0(320, 50);

  public v0(int width, int height) {
  }
}
