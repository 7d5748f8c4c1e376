package com.google.android.gms.ads;

/** Stand-in for the AdMob ad sizes; SMART_BANNER: full width, height left to the ad. */
public class AdSize {
  public static final AdSize SMART_BANNER = new AdSize(-1, -2);

  public final int width;
  public final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
