/*
 * Checks that the factory joins the container's library versions into a user agent in their
 * insertion order. It also checks that the factory passes the registrar singleton and that no
 * libraries give an empty string. Entries compare equal only when both name and version match.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionsTest {

  /**
   * Only setOfProvider answers; its LinkedHashSet keeps the order given, which the joined string
   * depends on.
   */
  static ComponentContainer container(final LibraryVersion... entries) {
    return new ComponentContainer() {
      @Override
      public <T> Provider<T> getProvider(Qualified<T> type) {
        return null;
      }

      @Override
      public <T> Deferred<T> getDeferred(Qualified<T> type) {
        return null;
      }

      @Override
      @SuppressWarnings("unchecked")
      public <T> Provider<Set<T>> setOfProvider(Qualified<T> type) {
        return () -> (Set<T>) new LinkedHashSet<>(Arrays.asList(entries));
      }
    };
  }

  @Test
  public void buildsUserAgentFromRegisteredLibraries() {
    DefaultUserAgentPublisher component = (DefaultUserAgentPublisher) UserAgentPublisherFactory.INSTANCE.create(container(new AutoValue_LibraryVersion("fire-core", "20.1"), new AutoValue_LibraryVersion("kotlin", "1.9")));
    assertEquals("fire-core/20.1 kotlin/1.9", component.userAgent);
    // getInstance hands back the same singleton on every call, so it equals the one the component
    // holds.
    assertEquals(GlobalLibraryVersionRegistrar.getInstance(), component.registrar);
    assertEquals("", DefaultUserAgentPublisher.toUserAgent(Collections.<LibraryVersion>emptySet()));
  }

  @Test
  public void entriesAreEqualOnlyWithNameAndVersion() {
    assertEquals(new AutoValue_LibraryVersion("x", "1"), new AutoValue_LibraryVersion("x", "1"));
    assertNotEquals(new AutoValue_LibraryVersion("x", "1"), new AutoValue_LibraryVersion("x", "2"));
    assertNotEquals(new AutoValue_LibraryVersion("x", "1"), new AutoValue_LibraryVersion("y", "1"));
  }
}
