package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the maps CameraUpdateFactory: delegate is its camera update factory delegate;
 * newCameraPosition(position) makes the camera update that moves the camera to the position.
 */
public final class CameraUpdateFactory {
  /** The camera update factory delegate. */
  public static ICameraUpdateFactoryDelegate delegate = new CameraUpdateFactoryDelegate();

  /** Camera update that moves the camera to the given position. */
  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate(ObjectWrapper.wrap(position));
  }
}
