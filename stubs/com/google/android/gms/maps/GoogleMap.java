package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps GoogleMap: draws nothing, keeps what the app sets in public fields: the
 * markers, the map type, the my-location layer, the camera (null until the first move), the style,
 * the ui settings and the two click listeners (a test calls these to simulate taps).
 */
public final class GoogleMap {
  public final List<Marker> markers = new ArrayList<>();
  public int mapType = 1;
  public boolean myLocation;
  public CameraPosition camera;
  public MapStyleOptions style;
  public final UiSettings ui = new UiSettings();
  public OnInfoWindowClickListener infoWindowClickListener;
  public OnMapClickListener mapClickListener;

  /** Called when the map is tapped away from a marker. */
  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  /** Called when a marker's info window is tapped. */
  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);
  }

  public void clear() {
    markers.clear();
  }

  public void setMapType(int type) {
    mapType = type;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocation = enabled;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public void moveCamera(CameraUpdate update) {
    camera = (CameraPosition) ObjectWrapper.unwrap(update.wrapper);
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setMapStyle(MapStyleOptions style) {
    this.style = style;
  }

  public UiSettings getUiSettings() {
    return ui;
  }

  public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    infoWindowClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    mapClickListener = listener;
  }
}
