package d.e.c.f;

import java.util.Set;

/**
 * Stand-in for the component container of the host's component framework: c(type) gives every
 * registered component of that type.
 */
public interface a_2 {
  Set c(Class type);
}
