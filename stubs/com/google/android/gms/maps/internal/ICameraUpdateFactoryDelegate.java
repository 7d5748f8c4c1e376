package com.google.android.gms.maps.internal;

/**
 * Stand-in for the maps camera update factory delegate type (y.l); its one implementation is
 * CameraUpdateFactoryDelegate.
 */
public interface ICameraUpdateFactoryDelegate {
}
