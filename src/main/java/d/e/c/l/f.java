package d.e.c.l;

/** Marker type of the library version component. */
public interface f {}
