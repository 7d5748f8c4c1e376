package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.MarkerDelegate;

/**
 * Stand-in for the maps Marker: keeps its position, title, icon, visibility and tag; delegate is
 * the MarkerDelegate through which the app's Parcel calls change it.
 */
public final class Marker {
  public final MarkerDelegate delegate = new MarkerDelegate(this);
  public LatLng position;
  public String title;
  public Bitmap icon;
  public boolean visible;
  public Object tag;

  public Marker(MarkerOptions options) {
    position = options.position;
    title = options.title;
    icon = options.icon == null ? null : (Bitmap) ObjectWrapper.unwrap(options.icon.wrapper);
    visible = options.visible;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }
}
