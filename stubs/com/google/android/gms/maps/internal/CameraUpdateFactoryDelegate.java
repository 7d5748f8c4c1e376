package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the maps camera update factory delegate. Call 9 (a LatLng after its presence int,
 * then a float zoom) replies with the binder of a wrapper of the CameraPosition at that target and
 * zoom (tilt and bearing 0), the content of a camera update.
 */
public final class CameraUpdateFactoryDelegate extends BaseProxy implements ICameraUpdateFactoryDelegate {
  @Override protected boolean call(int code, Parcel data, Parcel reply) {
    if (code != 9)
      return false;
    LatLng target = data.readInt() == 0 ? null : LatLng.CREATOR.createFromParcel(data);
    float zoom = data.readFloat();
    reply.writeStrongBinder(ObjectWrapper.wrap(new CameraPosition(target, zoom, 0, 0)).asBinder());
    return true;
  }
}
