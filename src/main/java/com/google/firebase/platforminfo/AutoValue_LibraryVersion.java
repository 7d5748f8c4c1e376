/*
 * Immutable pair of a library name and its version, both required to be non-null; equality, hash
 * and text form all use both fields.
 */
package com.google.firebase.platforminfo;

/**
 * Name of a library and its version.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
  public final String libraryName;
  public final String version;

  public AutoValue_LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      AutoValue_LibraryVersion other = (AutoValue_LibraryVersion) o;
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The name's hash is mixed and multiplied before the version's hash is XORed in, so equal
    // pairs hash alike, and swapping name and version usually changes the hash.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
