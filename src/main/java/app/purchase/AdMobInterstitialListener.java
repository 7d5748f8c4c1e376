package app.purchase;

import com.google.android.gms.ads.AdListener;

import app.valmevex.AppUtil.MessageLogger;

import es.garlelor.valmevex.ActivityMain.InterstitialCloseListener;

/**
 * Keeps interstitial.admobLoaded in step with load results. The close callback onAdClosed() goes to the
 * hidden listener, which must be an InterstitialCloseListener when set.
 */
public class AdMobInterstitialListener extends AdListener {
    public final AdManager.InterstitialAd interstitial;

    public AdMobInterstitialListener(AdManager.InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        interstitial.log("AdMob interbanner failed: " + errorCode);
        interstitial.admobLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        if (interstitial.logger != null)
            ((MessageLogger)interstitial.logger).log(
                    "AdMob interbanner rcvd");
        interstitial.admobLoaded = true;
    }

    @Override
    public void onAdClosed() {
        if (interstitial.hiddenListener != null)
            ((InterstitialCloseListener) interstitial.hiddenListener).adHidden();
    }
}
