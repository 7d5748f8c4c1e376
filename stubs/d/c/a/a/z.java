package d.c.a.a;

import java.util.List;

/** Stand-in for the billing client's purchases-updated listener. */
public interface z {
    void a(u billingResult, List<w> purchases);
}
