package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/** Builds the version component from the registered libraries. */
public final class UserAgentPublisherFactory implements ComponentFactory<Object> {

  /**
   * Shared instance; each call builds a new DefaultUserAgentPublisher from the container.
   */
  public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  @Override
  public Object create(ComponentContainer container) {
    return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
  }
}
