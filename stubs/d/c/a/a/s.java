package d.c.a.a;

/** Stand-in for the billing client's setup listener: a(result) once the connection is set up. */
public interface s {
    void a(u billingResult);
}
