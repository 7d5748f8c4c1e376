package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the maps CameraUpdate: its wrapper `a` carries the CameraPosition that the map
 * moves to.
 */
public final class CameraUpdate {
  public final IObjectWrapper a;

  public CameraUpdate(IObjectWrapper wrapper) {
    a = wrapper;
  }
}
