package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps MarkerOptions: position, title, icon (null: no icon), visible.
 */
public final class MarkerOptions {
  public LatLng position;
  public String title;
  public BitmapDescriptor icon;
  public boolean visible = true;
}
