package app.purchase;

import app.valmevex.AppUtil.MessageLogger;

/**
 * On failure the banner falls back to Amazon. On success the view is added to the container that
 * showBanner already looked up.
 */
public class AdMobBannerListener extends d.e.b.a.a.b_2 {
    public final d.e.b.a.a.f adView;
    public final AdManager.BannerAd bannerAd;

    public AdMobBannerListener(AdManager.BannerAd bannerAd, d.e.b.a.a.f adView) {
        this.bannerAd = bannerAd;
        this.adView = adView;
    }

    @Override
    public void a(int errorCode) {
        // Code to be executed when an ad request fails.
        bannerAd.log("AdMob not loaded -- error " + errorCode);
        bannerAd.loadAmazonBanner();
    }

    @Override
    public void d() {
        // Code to be executed when an ad finishes loading.
        if (bannerAd.logger != null)
            ((MessageLogger)bannerAd.logger).log(
                            "AdMob banner loaded -- showing it");
        // A refreshed banner loads again into the view that is already shown.
        if (adView.getParent() == null)
            bannerAd.bannerContainer.addView(adView);
    }
}
