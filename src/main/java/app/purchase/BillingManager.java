/*
 * Receives purchase updates as a z listener and holds the billing state shared with CatalogQuery,
 * CatalogResponseHandler and PurchasesResponseHandler: the client, the requested skus, the catalog
 * map and the rebuilt purchase list. Each incoming purchase is handled by its state: state 2 shows
 * the pending dialog, while state 1 runs the validator, shows the success or error dialog and,
 * when acknowledgeEnabled is set, acknowledges it, with the outcome logged by AcknowledgeHandler.
 * The catalog is queried before past purchases, so skuDetails is filled before
 * PurchasesResponseHandler looks purchases up in it.
 */
package app.purchase;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import d.c.a.a.a0;
import d.c.a.a.m;
import d.c.a.a.n;
import d.c.a.a.o;
import d.c.a.a.u;
import d.c.a.a.v;
import d.c.a.a.w;
import d.c.a.a.z;

import app.lib.valmevex.AppBilling.BillingLogger;
import app.lib.valmevex.AppBilling.PastPurchasesHandler;
import app.lib.valmevex.AppBilling.PurchaseValidatorBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager implements z {

    /**
     * One past purchase as rebuilt by PurchasesResponseHandler; skuDetails is null when its
     * product id is not in the catalog map.
     */
    public class Purchase {
        public a0 skuDetails;
        public Date purchaseTime;
        public String token;
        public String verificationState;

        public Purchase(a0 skuDetails, Date purchaseTime, String token,
                 String verificationState) {
            this.skuDetails = skuDetails;
            this.purchaseTime = purchaseTime;
            this.token = token;
        }
    }

    public interface LogListener extends BillingLogger {
    }

    public interface PastPurchasesListener extends PastPurchasesHandler {
    }

    public interface PurchaseValidator extends PurchaseValidatorBase {
    }

    public d.c.a.a.d_2 billingClient;
    public LogListener logListener;
    public PastPurchasesListener pastPurchasesListener;
    public boolean acknowledgeEnabled = false;
    /**
     * Keyed by each entry's b() value, which PurchasesResponseHandler matches against a purchase's
     * productId; CatalogResponseHandler replaces the whole map on each successful catalog answer.
     */
    public Map<String, a0> skuDetails =
            new HashMap<>();
    public List<Purchase> purchases = new ArrayList<>();
    public AlertDialog.Builder successDialog;
    public AlertDialog.Builder pendingDialog;
    public AlertDialog.Builder errorDialog;
    public boolean catalogReady;
    public List<String> skus;
    public PurchaseValidator purchaseValidator;

    public void log(String message) {
        if (logListener != null)
            ((BillingLogger)logListener).log("BeneBilling: " + message);
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so the OK button, whose listener
     * does nothing beyond the default dismiss, is the only way to close it.
     */
    public AlertDialog.Builder createDialog(Activity parent, String header, String body,
                                     String okText, int iconId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setIcon(iconId);
        builder.setTitle(header);
        builder.setMessage(body);
        builder.setCancelable(false);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton(okText, okListener);
        return builder;
    }

    /********** Interface implementations below **********/

    @Override
    public void a(u billingResult, List<w> purchases) {
        // A non-zero a field or a null list takes the error branch; the receiver in c_2 passes a
        // null list when the intent has no purchase data list.
        if (billingResult.a == 0 && purchases != null) {
            log("Incoming purchases: " + purchases.size());
            for (w purchase : purchases) {
                log(String.format("*** SKU: %s, state %s",
                        purchase.c.optString("productId"), purchase.a()));
                // Purchases in any state other than 1 or 2 are only logged.
                if (purchase.a() == 2) {
                    log("*** This is a pending purchase.");
                    if (pendingDialog != null)
                        pendingDialog.show();
                } else if (purchase.a() == 1) {
                    if (((PurchaseValidatorBase) purchaseValidator).validate(purchase)) {
                        if (successDialog != null) {
                            successDialog.show();
                        }
                    } else {
                        if (errorDialog != null) {
                            errorDialog.show();
                        }
                    }
                    if (acknowledgeEnabled) {
                        // The token is read from "token", falling back to "purchaseToken" when
                        // that key is absent.
                        String purchaseToken = purchase.c.optString("token",
                                purchase.c.optString("purchaseToken"));
                        log("Acknowledging with Google Play " +
                                "purchase token: " + purchaseToken);
                        // Acknowledge the purchase with Google Play.
                        d.c.a.a.a_2 acknowledgePurchaseParams =
                                new d.c.a.a.a_2(null);
                        acknowledgePurchaseParams.a = null;
                        acknowledgePurchaseParams.b = purchaseToken;
                        AcknowledgeHandler acknowledgeHandler = new AcknowledgeHandler(this);
                        o client = (o) billingClient;
                        // The checks run in order, and each failing one reports a fixed result to
                        // AcknowledgeHandler instead of sending; for example, an empty token logs
                        // the warning and reports v.i. When submission returns null, the handler
                        // gets client.a() instead.
                        if (!client.b()) {
                            acknowledgeHandler.a(v.n);
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.b)) {
                            d.c.a.b.a_2.c("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeHandler.a(v.i);
                        } else if (!client.n) {
                            acknowledgeHandler.a(v.b);
                        } else if (client.a(new m(client, acknowledgePurchaseParams, acknowledgeHandler),
                                30000L, new n(client, acknowledgeHandler)) == null) {
                            acknowledgeHandler.a(client.a());
                        }
                    } else {
                        log("Acknowledge of purchase with Google is " +
                                "disabled in debug versions.");
                    }
                }
            }
        } else {
            log("Goolge returned code different than OK - " + billingResult.a +
                    ": " + billingResult.b);
            if (errorDialog != null) {
                errorDialog.show();
            }
        }
    }
}
