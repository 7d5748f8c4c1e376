package app.purchase;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import app.valmevex.AppUtil.MessageLogger;

/**
 * On failure the banner falls back to Amazon. On success the view is added to the container that
 * showBanner already looked up.
 */
public class AdMobBannerListener extends AdListener {
    public final AdView adView;
    public final AdManager.BannerAd bannerAd;

    public AdMobBannerListener(AdManager.BannerAd bannerAd, AdView adView) {
        this.bannerAd = bannerAd;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        bannerAd.log("AdMob not loaded -- error " + errorCode);
        bannerAd.loadAmazonBanner();
    }

    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        if (bannerAd.logger != null)
            ((MessageLogger)bannerAd.logger).log(
                            "AdMob banner loaded -- showing it");
        // A refreshed banner loads again into the view that is already shown.
        if (adView.getParent() == null)
            bannerAd.bannerContainer.addView(adView);
    }
}
