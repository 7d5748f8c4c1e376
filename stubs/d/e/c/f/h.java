package d.e.c.f;

/**
 * Stand-in for the component factory interface of the host's component framework: builds a
 * component from the container that the host hands in.
 */
public interface h {
  Object a(a_2 container);
}
