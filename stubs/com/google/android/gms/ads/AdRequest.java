package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for the AdMob ad request, built by Builder.build(); extras holds the request's extras. */
public class AdRequest {
  public final Bundle extras;

  AdRequest(Bundle extras) {
    this.extras = extras;
  }

  /** Stand-in for the AdMob request builder. */
  public static class Builder {
    private final Bundle extras = new Bundle();

    public AdRequest build() {
      return new AdRequest(extras);
    }
  }
}
