package d.e.c.l;

/**
 * A registered library version; a_2 holds its name and version.
 */
public abstract class e_2 {
}
