package d.c.a.a;

/** Stand-in for the billing client's base type: the app holds its client (o) under this type. */
public abstract class d_2 {
}
