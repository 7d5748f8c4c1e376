package com.amazon.device.ads;

/** Stand-in for the Amazon ad sizes; SIZE_320x50 is the 320x50 banner. */
public class AdSize {
  public static final AdSize SIZE_320x50 = new AdSize(320, 50);

  public AdSize(int width, int height) {
  }
}
