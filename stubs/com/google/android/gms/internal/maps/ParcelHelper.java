package com.google.android.gms.internal.maps;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maps Parcel helper: writeStrongInterface writes an interface as its binder,
 * writeTypedObject a Parcelable after a presence int (0 for null, 1 then the object).
 */
public final class ParcelHelper {
  public static void writeStrongInterface(Parcel parcel, IInterface object) {
    parcel.writeStrongBinder(object == null ? null : object.asBinder());
  }

  public static void writeTypedObject(Parcel parcel, Parcelable object) {
    if (object == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      object.writeToParcel(parcel, 0);
    }
  }
}
