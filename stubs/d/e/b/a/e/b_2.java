package d.e.b.a.e;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the maps object wrapper: a local binder that carries one object (an icon's bitmap,
 * a camera position) through a Parcel; a_2.a(binder) gives the wrapper back.
 */
public class b_2 extends Binder implements IInterface {
  public final Object a;

  public b_2(Object object) {
    a = object;
  }

  @Override public IBinder asBinder() {
    return this;
  }

  public static final class a_2 {
    public static b_2 a(IBinder binder) {
      return (b_2) binder;
    }
  }
}
