package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the maps RuntimeRemoteException, which wraps a failed delegate call.
 */
public final class RuntimeRemoteException extends RuntimeException {
  public RuntimeRemoteException(RemoteException cause) {
    super(cause);
  }
}
