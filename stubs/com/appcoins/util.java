package com.appcoins;

import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.appcoins.sdk.billing.helpers.WalletUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppCoins SDK's binding helper: the package of the billing service, and with no
 * wallet installed the found services gain that package's in-process service, so that the client
 * binds to IBinderWalletNotInstalled.
 */
public class util {
    public static String getBillingServicePackageProxy() {
        return "com.appcoins.wallet";
    }

    public static List<ResolveInfo> addNewResolveInfo(List<ResolveInfo> services) {
        if (WalletUtils.hasWalletInstalled()) return services;
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = getBillingServicePackageProxy();
        info.serviceInfo.name = "com.appcoins.sdk.billing.WalletNotInstalledService";
        List<ResolveInfo> all = new ArrayList<>(services);
        all.add(info);
        return all;
    }
}
