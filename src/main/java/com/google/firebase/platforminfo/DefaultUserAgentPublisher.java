/*
 * Formats a set of library versions into one string when constructed and keeps it beside the
 * shared registrar; entries follow the set's iteration order.
 */
package com.google.firebase.platforminfo;

import java.util.Iterator;
import java.util.Set;

/**
 * Holds the registered libraries formatted as space separated name/version pairs.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
  public final String userAgent;

  public final GlobalLibraryVersionRegistrar registrar;

  public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions,
             GlobalLibraryVersionRegistrar registry) {
    this.userAgent = toUserAgent(libraryVersions);
    this.registrar = registry;
  }

  public static String toUserAgent(Set<LibraryVersion> libraryIds) {
    StringBuilder libraries = new StringBuilder();

    Iterator<LibraryVersion> iter = libraryIds.iterator();

    while (iter.hasNext()) {
      // Every element must be an AutoValue_LibraryVersion, or this cast throws ClassCastException.
      AutoValue_LibraryVersion libraryId = (AutoValue_LibraryVersion) iter.next();
      libraries
          .append(libraryId.libraryName)
          .append('/')
          .append(libraryId.version);
      // Spaces go only between entries: a/1.0 and b/2.0 give "a/1.0 b/2.0", and an empty set gives
      // "".
      if (iter.hasNext()) {
        libraries.append(' ');
      }
    }

    return libraries.toString();
  }

}
