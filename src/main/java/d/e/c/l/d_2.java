package d.e.c.l;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Global registry of libraries.
 */
public class d_2 {

  public final Set<e_2> a = new HashSet<>();
  public static volatile d_2 b;

  /**
   * Lazily creates the singleton with double-checked locking; the volatile field makes the new
   * instance visible to other threads.
   */
  public static d_2 b() {
      d_2 result = b;
    if (result == null) {
      synchronized (d_2.class) {
        result = b;
        if (result == null) {
          b = result = new d_2();
        }
      }
    }
    return result;
  }

  /**
   * Returns a read-only view backed by the live set.
   */
  public Set<e_2> a() {
    synchronized (a) {
      return Collections.unmodifiableSet(a);
    }
  }
}
