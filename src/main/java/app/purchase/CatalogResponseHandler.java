/*
 * Stores the catalog answer in BillingManager and then starts the past-purchase query, whose
 * answer goes to PurchasesResponseHandler; this chaining fills skuDetails before past purchases
 * are matched against it.
 */
package app.purchase;

import d.c.a.a.a0;
import d.c.a.a.b0;
import d.c.a.a.o;
import d.c.a.a.u;
import d.c.a.a.v;

import java.util.HashMap;
import java.util.List;

public class CatalogResponseHandler implements b0 {

    public final BillingManager manager;

    public CatalogResponseHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(u billingResult, List<a0> skuDetailsList) {
        if ((billingResult.a == 0 && skuDetailsList != null)) {
            // A fresh map replaces the old one only on success, and a duplicate key keeps the
            // later entry; after a failure the previous map stays in place.
            manager.skuDetails = new HashMap<>();
            for (a0 skuDetails : skuDetailsList) {
                manager.log(String.format("*** SKU: %s, price %s",
                        skuDetails.b(), skuDetails.a()));
                manager.skuDetails.put(skuDetails.b(),
                        skuDetails);
            }
        } else {
            manager.log("Purchases are disabled. Error querying catalog: " +
                    billingResult.b);
        }

        // Past purchases are queried even after a failed catalog answer as long as a listener is
        // set; without one the chain ends here.
        if (manager.pastPurchasesListener == null) {
                manager.log("Set handlePastPurchases to be able " +
                        "to process past purchases");
        } else {
            manager.log("Querying past purchases and verifying with server");
            PurchasesResponseHandler purchasesResponseHandler =
                    new PurchasesResponseHandler(manager);
            o billingClient = (o) manager.billingClient;
            if (!billingClient.b()) {
                purchasesResponseHandler.a(v.n, null);
            } else if (billingClient.a(new d.c.a.a.i(billingClient, "inapp", purchasesResponseHandler),
                    30000L, new d.c.a.a.j(billingClient, purchasesResponseHandler)) == null) {
                purchasesResponseHandler.a(billingClient.a(), null);
            }
        }
    }
}
