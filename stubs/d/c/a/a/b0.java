package d.c.a.a;

import java.util.List;

/** Stand-in for the billing client's SKU details listener (list null on failure). */
public interface b0 {
    void a(u billingResult, List<a0> skuDetailsList);
}
