package com.google.android.gms.maps.internal;

/**
 * Stand-in for the maps camera update factory delegate type (CameraUpdateFactory.delegate); its
 * one implementation is CameraUpdateFactoryDelegate.
 */
public interface ICameraUpdateFactoryDelegate {
}
