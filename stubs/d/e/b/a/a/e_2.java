package d.e.b.a.a;

/** Stand-in for the AdMob ad sizes; k is the smart banner (full width, height left to the ad). */
public class e_2 {
  public static final e_2 k = new e_2(-1, -2);

  public final int width;
  public final int height;

  public e_2(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
