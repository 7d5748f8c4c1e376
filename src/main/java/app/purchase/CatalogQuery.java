/*
 * Its single callback, whatever result it receives, marks the catalog ready and starts an "inapp"
 * details query for a copy of handler.skus, whose answer goes to CatalogResponseHandler.
 */
package app.purchase;

import android.text.TextUtils;

import d.c.a.a.o;
import d.c.a.a.s;
import d.c.a.a.u;
import d.c.a.a.v;

import java.util.ArrayList;
import java.util.List;

public class CatalogQuery implements s {
    public final BillingManager handler;

    public CatalogQuery(BillingManager handler) {
        this.handler = handler;
    }

    @Override
    public void a(u billingResult) {
            handler.catalogReady = true;
            handler.log("Ready");
            handler.log("Querying store catalog");
            CatalogResponseHandler catalogResponseHandler =
                    new CatalogResponseHandler(handler);
            List<String> params = new ArrayList<>(handler.skus);
            o billingClient = (o) handler.billingClient;
            // Each branch that cannot start the query still calls CatalogResponseHandler with a
            // null list, so the past-purchase step that follows runs either way.
            if (!billingClient.b()) {
                catalogResponseHandler.a(v.n, null);
            } else if (TextUtils.isEmpty("inapp")) {
                d.c.a.b.a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
                catalogResponseHandler.a(v.f, null);
            } else if (billingClient.a(new d.c.a.a.f(billingClient, "inapp", params, catalogResponseHandler),
                    30000L, new d.c.a.a.g(billingClient, catalogResponseHandler)) == null) {
                catalogResponseHandler.a(billingClient.a(), null);
            }
    }
}
