package com.google.android.gms.maps;

/**
 * Stand-in for the maps OnMapReadyCallback: onMapReady(map) receives the map of a
 * SupportMapFragment.
 */
public interface OnMapReadyCallback {
  void onMapReady(GoogleMap map);
}
