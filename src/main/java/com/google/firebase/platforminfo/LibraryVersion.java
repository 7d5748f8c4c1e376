package com.google.firebase.platforminfo;

/**
 * A registered library version; AutoValue_LibraryVersion holds its name and version.
 */
public abstract class LibraryVersion {
}
