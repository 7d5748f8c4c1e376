package app.valmevex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;
import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;

import app.purchase.BillingConnectionListener;
import app.purchase.BillingManager;
import app.purchase.ServerTask;

import es.garlelor.valmevex.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdsFreePurchaseManager extends BillingManager {
    private static volatile d.c.a.a.o.c_2 mOnServiceConnectedClassAppCoins;

    public AdsFreePurchaseManager(Activity activity) {
        acknowledgeEnabled = true;
        LogListener logListener = new LogListener() {
            @Override
            public void log(String message) {
                d.c.b.a.a_2.c("Billing: ", message);
            }
        };
        List<String> skus1 = new ArrayList<>();
        skus1.add("valmevex_ads_free");
        errorDialog = createDialog(activity, AppUtil.getResString(R.string.purchase_failed_title), AppUtil.getResString(R.string.purchase_failed), AppUtil.getResString(R.string.ok), R.drawable.valmevex_icon);
        pendingDialog = createDialog(activity, AppUtil.getResString(R.string.purchase_pending_title), AppUtil.getResString(R.string.purchase_pending), AppUtil.getResString(R.string.ok), R.drawable.valmevex_icon);
        successDialog = createDialog(activity, AppUtil.getResString(R.string.purchase_success_title), AppUtil.getResString(R.string.purchase_success), AppUtil.getResString(R.string.ok), R.drawable.valmevex_icon);
        PurchaseValidator purchaseValidator = new PurchaseValidator() {
            @Override
            public boolean validate(d.c.a.a.w purchase) {
                if (purchase.a() == 2) {
                    AdsFreePurchaseManager.this.log("Ignoring pending purchase");
                    return false;
                }
                String sku = purchase.c.optString("productId");
                if (!skus.contains(sku)) {
                    AdsFreePurchaseManager.this.log("SKU is not known, declining: " + sku);
                    return false;
                }
                AdsFreePurchaseManager.this.log("Enabling SKU: " + sku);
                Prefs.putInt(sku, 1);
                // send this purchase to server
                ServerTask request = (new ServerTask()).new ServerRequest(AppUtil.serverCallback, "com.example.valmevex", AppUtil.appVersion, "release");
                JSONObject details = purchase.c;
                String token = details.optString("token", details.optString("purchaseToken"));
                request.action = "register";
                request.params.put("sku", sku);
                request.params.put("purchToken", token);
                request.request((ServerTask.TaskResponseHandler) null);
                return true;
            }
        };
        PastPurchasesListener pastPurchasesListener = new PastPurchasesListener() {
        };
        skus = skus1;
        this.purchaseValidator = purchaseValidator;
        this.pastPurchasesListener = pastPurchasesListener;
        this.logListener = logListener;
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new d.c.a.a.o(activity, 0, 0, true, this);
        d.c.a.a.d_2 client = billingClient;
        BillingConnectionListener connectionListener = new BillingConnectionListener(this);
        d.c.a.a.o clientImpl = (d.c.a.a.o) client;
        if (clientImpl.b()) {
            d.c.a.b.a_2.b("BillingClient", "Service connection is valid. No need to re-initialize.");
            connectionListener.a(d.c.a.a.v.m);
        } else {
            int state = clientImpl.a;
            if (state == 1) {
                d.c.a.b.a_2.c("BillingClient", "Client is already in the process of connecting to billing service.");
                connectionListener.a(d.c.a.a.v.d_4);
            } else if (state == 3) {
                d.c.a.b.a_2.c("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                connectionListener.a(d.c.a.a.v.n);
            } else {
                clientImpl.a = 1;
                d.c.a.a.c_2 broadcastManager = clientImpl.d_4;
                d.c.a.a.c_2.b_2 receiver = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.appcoins.billing.PURCHASES_UPDATED");
                if (!receiver.b) {
                    context.registerReceiver(broadcastManager.b, filter);
                    receiver.b = true;
                }
                d.c.a.b.a_2.b("BillingClient", "Starting in-app billing setup.");
                clientImpl.i = mOnServiceConnectedClassAppCoins = clientImpl.new c_2(connectionListener, null);
                Intent intent = new Intent("com.appcoins.wallet.iab.action.BIND");
                String billingServicePackageProxy = util.getBillingServicePackageProxy();
                intent.setPackage(billingServicePackageProxy);
                List services = util.addNewResolveInfo(clientImpl.e.getPackageManager().queryIntentServices(intent, 0));
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = (ResolveInfo) services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = info.serviceInfo.name;
                        if (billingServicePackageProxy.equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent explicitIntent = new Intent(intent);
                            explicitIntent.setComponent(componentName);
                            explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            if (bindServiceProxyWallet(clientImpl.e, explicitIntent, clientImpl.i, 1)) {
                                d.c.a.b.a_2.b("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            d.c.a.b.a_2.c("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            d.c.a.b.a_2.c("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                clientImpl.a = 0;
                d.c.a.b.a_2.b("BillingClient", "Billing service unavailable on device.");
                connectionListener.a(d.c.a.a.v.c);
            }
        }
    }

    private static boolean bindServiceProxyWallet(Context context, Intent intent, ServiceConnection serviceConnection,
            int flags) {
        boolean success = false;
        try {
            if (!WalletUtils.hasWalletInstalled()) {
                success = true;
                startWalletWhenNotInstalled();
            } else {
                success = context.bindService(intent, serviceConnection, flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private static void startWalletWhenNotInstalled() {
        ComponentName name = new ComponentName("", "");
        IBinderWalletNotInstalled installed = new IBinderWalletNotInstalled();
        mOnServiceConnectedClassAppCoins.onServiceConnected(name, installed);
    }
}
