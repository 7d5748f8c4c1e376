package d.c.a.a;

/** Stand-in for the billing client's acknowledge listener. */
public interface b_2 {
    void a(u billingResult);
}
