package com.google.android.gms.maps;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the maps CameraUpdate: its wrapper carries the CameraPosition that the map moves
 * to.
 */
public final class CameraUpdate {
  public final IObjectWrapper wrapper;

  public CameraUpdate(IObjectWrapper wrapper) {
    this.wrapper = wrapper;
  }
}
