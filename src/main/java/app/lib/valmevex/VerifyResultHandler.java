package app.lib.valmevex;

import app.lib.valmevex.AppBilling.PastPurchasesHandler;
import app.purchase.BillingManager;
import app.purchase.ServerTask;

/**
 * Takes the server's answer to a purchase's verify request, stores it in the purchase and hands
 * the purchase to the past-purchases handler.
 */
public class VerifyResultHandler implements ServerTask.TaskResponseHandler {
    public final PastPurchasesHandler handler;
    public final BillingManager.Purchase purchase;

    public VerifyResultHandler(PastPurchasesHandler handler, BillingManager.Purchase purchase) {
        this.handler = handler;
        this.purchase = purchase;
    }

    @Override
    public void onResponse(String response) {
        purchase.verificationState = response;
        handler.handle(purchase);
    }
}
