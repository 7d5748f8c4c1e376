package d.e.b.a.h.h;

import android.os.RemoteException;

/**
 * Stand-in for the maps runtime exception that wraps a failed delegate call.
 */
public final class e_2 extends RuntimeException {
  public e_2(RemoteException cause) {
    super(cause);
  }
}
