package app.lib.valmevex;

import app.purchase.BillingManager;
import app.valmevex.Prefs;

import d.c.a.a.w;

/**
 * The callback types that BillingManager and its handlers call its listener and validator
 * objects through.
 */
public class AppBilling {

    public interface BillingLogger {
        void log(String message);
    }

    public interface PurchaseValidatorBase {
        /** Returns true when the purchase is accepted and its SKU enabled. */
        boolean validate(w purchase);
    }

    public interface PastPurchasesHandler {
        /**
         * Gets each past purchase once the server has answered, its answer in verificationState
         * ("VERIFIED", "NOT VERIFIED", or null when the request failed). Only catalog SKUs are
         * sent for verifying; a verified one is enabled as a new purchase is.
         */
        default void handle(BillingManager.Purchase purchase) {
            if ("VERIFIED".equals(purchase.verificationState)) {
                Prefs.putInt(purchase.skuDetails.b(), 1);
            }
        }
    }
}
