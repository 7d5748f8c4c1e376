/*
 * Lazily creates one process-wide registrar with double-checked locking and hands out a read-only
 * view of its version set.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Global registry of libraries.
 */
public class GlobalLibraryVersionRegistrar {

  public final Set<LibraryVersion> libraryVersions = new HashSet<>();
  /**
   * Volatile so that a thread reading it without the lock never sees a partly built instance.
   */
  public static volatile GlobalLibraryVersionRegistrar INSTANCE;

  public static GlobalLibraryVersionRegistrar getInstance() {
      GlobalLibraryVersionRegistrar result = INSTANCE;
    if (result == null) {
      synchronized (GlobalLibraryVersionRegistrar.class) {
        result = INSTANCE;
        if (result == null) {
          INSTANCE = result = new GlobalLibraryVersionRegistrar();
        }
      }
    }
    return result;
  }

  public Set<LibraryVersion> getRegisteredVersions() {
    synchronized (libraryVersions) {
      // The view is live: it shows later changes to the set, and the lock covers only its
      // creation.
      return Collections.unmodifiableSet(libraryVersions);
    }
  }
}
