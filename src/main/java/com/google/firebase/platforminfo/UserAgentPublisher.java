package com.google.firebase.platforminfo;

/** Marker type of the library version component. */
public interface UserAgentPublisher {}
