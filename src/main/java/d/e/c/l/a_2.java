package d.e.c.l;

/**
 * Name of a library and its version.
 */
public final class a_2 extends e_2 {
  /**
   * Library name; never null, since the constructor rejects null.
   */
  public final String a;
  public final String b;

  /**
   * Both arguments are required; a null for either throws NullPointerException.
   */
  public a_2(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    a = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.b = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof e_2) {
      e_2 other = (e_2) o;
      // Two entries are equal only when both name and version match.
      return a.equals(((a_2) other).a) && b.equals(((a_2) other).b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return (a.hashCode() ^ 0xf4243) * 1000003 ^ b.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + a + ", version=" + b + "}";
  }
}
