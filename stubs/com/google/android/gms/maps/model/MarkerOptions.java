package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps MarkerOptions: position a, title b, icon d_4 (null: no icon), visible h.
 */
public final class MarkerOptions {
  public LatLng a;
  public String b;
  public BitmapDescriptor d_4;
  public boolean h = true;
}
