/*
 * Tests the ads-free purchase through IBinderWalletNotInstalled, whose static purchases list,
 * price, addPurchase and buy drive the billing flow, together with the local server's purchases
 * map, which decides whether an order is verified. billing() finds the BillingManager that the
 * last start made, and assertDialog checks and dismisses the latest dialog. clearPurchases runs
 * after each test to empty the static purchases and turn off the ad fill, so the next test starts
 * with no past purchases.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.purchase.BillingManager;
import app.valmevex.AppUtil;
import app.valmevex.Prefs;

/** The ads-free purchase through the billing stand-in (no wallet installed). */
public class PurchaseTest extends AppTest {
    /**
     * The product id, also the prefs key that holds 1 once the purchase is verified or made.
     */
    static final String SKU = "valmevex_ads_free";
    static final String UPDATED = "com.appcoins.billing.PURCHASES_UPDATED";

    @After
    public void clearPurchases() {
        IBinderWalletNotInstalled.purchases.clear();
        com.google.android.gms.ads.AdView.fill = false;
    }

    /** The billing manager that the last start made: the listener of its purchases receiver. */
    static BillingManager billing() throws Exception {
        // Every start registers another receiver for the purchases-updated action, so the last one
        // in the list belongs to the latest start.
        List<android.content.BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(UPDATED));
        // The receiver's private "listener" field is read by reflection to reach the manager it
        // reports to.
        Field listener = d.c.a.a.c_2.b_2.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (BillingManager) listener.get(receivers.get(receivers.size() - 1));
    }

    void assertDialog(int message) {
        // Pending main-looper work runs first so a dialog posted by the purchase result is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void startReadsCatalogAndVerifiesPastPurchases() throws Exception {
        start();
        BillingManager billing = billing();
        assertTrue(((d.c.a.a.o) billing.billingClient).b());
        // The catalog's price for the product is the price that IBinderWalletNotInstalled offers.
        assertEquals(IBinderWalletNotInstalled.price, billing.skuDetails.get(SKU).a());
        assertTrue(billing.purchases.isEmpty());
        assertEquals(0, Prefs.getInt(SKU));

        IBinderWalletNotInstalled.addPurchase(SKU, "past-1", 1);
        start();
        BillingManager unregistered = billing();
        // The server does not know order "past-1", so the purchase stays "NOT VERIFIED" and the
        // pref stays 0.
        waitFor(() -> "NOT VERIFIED".equals(unregistered.purchases.get(0).verificationState));
        assertEquals(0, Prefs.getInt(SKU));

        server.purchases.put("past-1", SKU);
        start();
        BillingManager registered = billing();
        // Once the server maps "past-1" to the product, the next start verifies it and sets the
        // pref to 1.
        waitFor(() -> "VERIFIED".equals(registered.purchases.get(0).verificationState));
        assertEquals(1, Prefs.getInt(SKU));
    }

    @Test
    public void purchaseMadeRemovesAds() throws Exception {
        // With ad fill on, a full-screen ad loads at start, so opening About checks that the
        // screen opens without it.
        com.google.android.gms.ads.AdView.fill = true; // a full-screen ad loads at start: About must open without it
        start();
        IBinderWalletNotInstalled.buy(main, SKU, "bought-1", 1);
        assertDialog(R.string.purchase_success);
        assertEquals(1, Prefs.getInt(SKU));
        // A purchase bought with the last argument 1 is acknowledged in its stored JSON and
        // reported to the server.
        assertTrue(new JSONObject(IBinderWalletNotInstalled.purchases.get(0)).optBoolean("acknowledged"));
        waitFor(() -> SKU.equals(server.purchases.get("bought-1")));
        assertFalse(((AppUtil.AdsEnabledProvider) AppUtil.adsBanner.checker).adsEnabled());
        main.getWindow().getDecorView().findViewWithTag("about").performClick();
        ActivityAbout about = next(main);
        assertEquals(View.VISIBLE, about.findViewById(R.id.txt_ads_free).getVisibility());
    }

    @Test
    public void pendingUnknownOrFailedPurchaseLeavesAds() throws Exception {
        start();
        IBinderWalletNotInstalled.buy(main, SKU, "pending-1", 2);
        assertDialog(R.string.purchase_pending);
        // A purchase bought with the last argument 2 shows the pending dialog and carries no
        // "acknowledged" field.
        assertFalse(new JSONObject(IBinderWalletNotInstalled.purchases.get(0)).has("acknowledged"));
        IBinderWalletNotInstalled.buy(main, "other_sku", "other-1", 1);
        assertDialog(R.string.purchase_failed);
        // A bare update broadcast with response code 1 and no purchase ends in the failed dialog,
        // and neither product's pref is set.
        main.sendBroadcast(new Intent(UPDATED).putExtra("RESPONSE_CODE", 1));
        assertDialog(R.string.purchase_failed);
        assertEquals(0, Prefs.getInt(SKU));
        assertEquals(0, Prefs.getInt("other_sku"));
    }
}
