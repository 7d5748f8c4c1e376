package com.google.android.gms.internal.maps;

import android.graphics.Bitmap;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the maps marker delegate: calls from the app change its marker. 14 sets
 * visibility (int, 1 = visible); 18 sets the icon (the binder of a wrapper of a Bitmap, or null).
 */
public final class MarkerDelegate extends BaseProxy {
  public final Marker marker;

  public MarkerDelegate(Marker marker) {
    this.marker = marker;
  }

  @Override protected boolean call(int code, Parcel data, Parcel reply) {
    if (code == 14) {
      marker.visible = data.readInt() != 0;
    } else if (code == 18) {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
      marker.icon = wrapper == null ? null : (Bitmap) ObjectWrapper.unwrap(wrapper);
    } else {
      return false;
    }
    return true;
  }
}
