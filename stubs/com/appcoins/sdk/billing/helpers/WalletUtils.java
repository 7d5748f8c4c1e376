package com.appcoins.sdk.billing.helpers;

/** Stand-in for the AppCoins SDK's wallet check: no AppCoins wallet is installed on this machine. */
public class WalletUtils {
    public static boolean hasWalletInstalled() {
        return false;
    }
}
