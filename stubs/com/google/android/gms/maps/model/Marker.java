package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.MarkerDelegate;

/**
 * Stand-in for the maps Marker: keeps its position, title, icon, visibility and tag; `a` is its
 * delegate, through which the app's Parcel calls change it.
 */
public final class Marker {
  public final MarkerDelegate a = new MarkerDelegate(this);
  public LatLng position;
  public String title;
  public Bitmap icon;
  public boolean visible;
  public Object tag;

  public Marker(MarkerOptions options) {
    position = options.a;
    title = options.b;
    icon = options.d_4 == null ? null : (Bitmap) ObjectWrapper.unwrap(options.d_4.a);
    visible = options.h;
  }

  public void a(Object tag) {
    this.tag = tag;
  }

  public Object a() {
    return tag;
  }
}
