package com.google.android.gms.internal.maps;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the maps binder delegate base: obtainData() obtains a Parcel for a
 * call's arguments, transactAndReadReply(code, data) runs the call and returns its reply (read from
 * the start), transactOneWay(code, data) runs a one-way call. The subclass does the work in
 * call(code, data, reply); the data Parcel is recycled.
 */
public abstract class BaseProxy {
  public Parcel obtainData() {
    return Parcel.obtain();
  }

  public Parcel transactAndReadReply(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    run(code, data, reply);
    reply.setDataPosition(0);
    return reply;
  }

  public void transactOneWay(int code, Parcel data) throws RemoteException {
    run(code, data, null);
  }

  private void run(int code, Parcel data, Parcel reply) throws RemoteException {
    try {
      data.setDataPosition(0);
      if (!call(code, data, reply))
        throw new RemoteException("Unknown call " + code);
    } finally {
      data.recycle();
    }
  }

  /** Runs call `code`; returns false for a code it does not know. reply is null for one-way calls. */
  protected abstract boolean call(int code, Parcel data, Parcel reply);
}
