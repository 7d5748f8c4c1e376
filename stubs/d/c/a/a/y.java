package d.c.a.a;

import java.util.List;

/** Stand-in for the billing client's owned purchases listener (list null on failure). */
public interface y {
    void a(u billingResult, List<x> purchases);
}
