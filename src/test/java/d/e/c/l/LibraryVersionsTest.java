package d.e.c.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class LibraryVersionsTest {

  static d.e.c.f.a_2 container(final e_2... entries) {
    return new d.e.c.f.a_2() {
      @Override
      public Set c(Class type) {
        return new LinkedHashSet<>(Arrays.asList(entries));
      }
    };
  }

  @Test
  public void buildsUserAgentFromRegisteredLibraries() {
    c_2 component = (c_2) b_2.a.a(container(new a_2("fire-core", "20.1"), new a_2("kotlin", "1.9")));
    assertEquals("fire-core/20.1 kotlin/1.9", component.a);
    assertEquals(d_2.b(), component.b);
    assertEquals("", c_2.a(Collections.<e_2>emptySet()));
  }

  @Test
  public void entriesAreEqualOnlyWithNameAndVersion() {
    assertEquals(new a_2("x", "1"), new a_2("x", "1"));
    assertNotEquals(new a_2("x", "1"), new a_2("x", "2"));
    assertNotEquals(new a_2("x", "1"), new a_2("y", "1"));
  }
}
