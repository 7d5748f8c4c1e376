package d.e.b.a.a;

import android.os.Bundle;

/** Stand-in for the AdMob ad request, built by a_2.a(); a holds the request's extras. */
public class d_2 {
  public final Bundle a;

  d_2(Bundle extras) {
    a = extras;
  }

  /** Stand-in for the AdMob request builder. */
  public static class a_2 {
    private final Bundle extras = new Bundle();

    public d_2 a() {
      return new d_2(extras);
    }
  }
}
