/*
 * Rebuilds BillingManager.purchases from the past-purchase list and asks the server to verify each
 * purchase whose product is in the catalog. Its sku and token go out in a "verify" request, and
 * the answer goes to a VerifyResultHandler built from the past-purchases handler and the purchase.
 */
package app.purchase;

import d.c.a.a.a0;
import d.c.a.a.u;
import d.c.a.a.x;
import d.c.a.a.y;

import app.valmevex.AppUtil;
import app.lib.valmevex.VerifyResultHandler;
import app.lib.valmevex.AppBilling.PastPurchasesHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchasesResponseHandler implements y {
    public final BillingManager manager;

    public PurchasesResponseHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(u billingResult, List<x> purchasesList) {
        // Only the list is read; a null list counts as empty, which still clears
        // manager.purchases.
        if (purchasesList == null) {
            purchasesList = new ArrayList<>();
        }
        PastPurchasesHandler pastPurchasesHandler =
                (PastPurchasesHandler) manager.pastPurchasesListener;
        manager.purchases = new ArrayList<>();
        for (x pastPurchase : purchasesList) {
            manager.purchases.add(manager.new Purchase(
                    manager.skuDetails.get(pastPurchase.c.optString("productId")),
                    new Date(pastPurchase.c.optLong("purchaseTime")), pastPurchase.a(),
                    "NOT VERIFIED"));
        }

        for (BillingManager.Purchase purchase : manager.purchases) {
            a0 skuDetails = purchase.skuDetails;
            // Purchases whose product id has no catalog entry stay in the list but get no verify
            // request.
            if (skuDetails == null) continue;
            manager.log(String.format("*** %s on %s for %s",
                    skuDetails.b(), purchase.purchaseTime.toString(), purchase.skuDetails.a()));
            ServerTask task = new ServerTask().new VerifyRequest(
                    AppUtil.serverCallback, "es.garlelor.valmevex",
                    AppUtil.pendingMessage,
                    "release");
            String sku = purchase.skuDetails.b();
            String token = purchase.token;
            VerifyResultHandler resultHandler =
                    new VerifyResultHandler(pastPurchasesHandler, purchase);
            task.action = "verify";
            task.params.put("sku", sku);
            task.params.put("purchToken", token);
            task.request(resultHandler);
        }
    }
}
