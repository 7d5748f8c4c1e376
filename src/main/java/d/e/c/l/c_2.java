package d.e.c.l;

import java.util.Iterator;
import java.util.Set;

/**
 * Holds the registered libraries formatted as space separated name/version pairs.
 */
public class c_2 implements f {
  public final String a;

  public final d_2 b;

  public c_2(Set<e_2> libraryVersions,
             d_2 registry) {
    this.a = a(libraryVersions);
    this.b = registry;
  }

  /**
   * Joins entries as name/version with single spaces between them, e.g. {x 1.0, y 2.1} gives
   * "x/1.0 y/2.1". An empty set gives "", and the order is the set's iteration order.
   */
  public static String a(Set<e_2> libraryIds) {
    StringBuilder libraries = new StringBuilder();

    Iterator<e_2> iter = libraryIds.iterator();

    while (iter.hasNext()) {
      e_2 libraryId = iter.next();
      libraries
          .append(((a_2) libraryId).a)
          .append('/')
          .append(((a_2) libraryId).b);
      if (iter.hasNext()) {
        libraries.append(' ');
      }
    }

    return libraries.toString();
  }

}
