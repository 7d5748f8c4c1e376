package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the maps BitmapDescriptor, a marker icon: its wrapper carries the icon's Bitmap.
 */
public final class BitmapDescriptor {
  public final IObjectWrapper wrapper;

  public BitmapDescriptor(Bitmap bitmap) {
    wrapper = ObjectWrapper.wrap(bitmap);
  }
}
