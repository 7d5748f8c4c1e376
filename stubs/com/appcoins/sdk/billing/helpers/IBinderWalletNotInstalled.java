package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppCoins billing service that answers when no wallet is installed: an in-memory
 * store. It gives details for every SKU asked, each at `price`, and owns the purchases in
 * `purchases` (JSON), which start empty (unpaid). Only a test's own call adds one: addPurchase
 * (an owned, past purchase) or buy (adds it and sends the purchases-updated broadcast).
 */
public class IBinderWalletNotInstalled extends android.os.Binder {
    public static String price = "1.99 EUR";
    public static final List<String> purchases = new ArrayList<>();

    /** Adds an owned purchase (state 1 purchased, 2 pending) and returns its JSON. */
    public static String addPurchase(String sku, String token, int state) throws JSONException {
        String json = new JSONObject().put("productId", sku).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseToken", token).put("purchaseState", state).toString();
        purchases.add(json);
        return json;
    }

    /** Adds the purchase and tells the app, as the wallet does when a purchase is made. */
    public static void buy(Context context, String sku, String token, int state) throws JSONException {
        ArrayList<String> data = new ArrayList<>();
        data.add(addPurchase(sku, token, state));
        context.sendBroadcast(new Intent("com.appcoins.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data));
    }

    public List<String> getSkuDetails(String type, List<String> skus) throws JSONException {
        List<String> details = new ArrayList<>();
        for (String sku : skus)
            details.add(new JSONObject().put("productId", sku).put("type", type).put("price", price).toString());
        return details;
    }

    /** Owned purchases; every purchase here is of type "inapp". */
    public List<String> getPurchases(String type) {
        return "inapp".equals(type) ? new ArrayList<>(purchases) : new ArrayList<>();
    }

    /** True when the token is an owned purchase's, which is then marked acknowledged. */
    public boolean acknowledge(String token) throws JSONException {
        for (int k = 0; k < purchases.size(); k++) {
            JSONObject purchase = new JSONObject(purchases.get(k));
            if (purchase.optString("purchaseToken").equals(token)) {
                purchases.set(k, purchase.put("acknowledged", true).toString());
                return true;
            }
        }
        return false;
    }
}
