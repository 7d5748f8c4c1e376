package d.e.b.a.h.g;

/**
 * Stand-in for the maps camera update factory delegate type (y.l); its one implementation is l.
 */
public interface a_2 {
}
