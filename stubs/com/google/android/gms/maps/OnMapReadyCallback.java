package com.google.android.gms.maps;

/**
 * Stand-in for the maps OnMapReadyCallback: a(map) receives the map of a SupportMapFragment.
 */
public interface OnMapReadyCallback {
  void a(GoogleMap map);
}
