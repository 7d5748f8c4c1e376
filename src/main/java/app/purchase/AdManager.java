/*
 * Shows ads from AdMob, Amazon and StartApp behind an optional logger and an optional ads-enabled
 * checker, both cast to the app's own implementations at each use. InterstitialAd starts loading
 * from all three networks in its constructor and keeps one loaded flag per network, set by that
 * network's callbacks, while closes and dismissals go to the hidden listener. BannerAd works as a
 * fallback chain inside one container: showBanner tries AdMob when an ad unit id is configured, an
 * AdMob failure moves on to Amazon, and an Amazon failure moves on to StartApp. The banner loaders
 * rely on showBanner having found the container first.
 */
package app.purchase;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;

import app.valmevex.AppUtil.MessageLogger;
import app.valmevex.AppUtil.AdsEnabledProvider;

import es.garlelor.valmevex.ActivityMain.InterstitialCloseListener;

import java.util.Date;

/** Loads ads from AdMob, Amazon and StartApp. */
public class AdManager {
    // The listener types below are cast to the app's own implementations.
    public interface AdLogger {
    }

    public interface AdsEnabledChecker {
    }

    public interface AdHiddenListener {
    }

    public AdsEnabledChecker adsChecker;
    public AdLogger logger;

    /**
     * Without a checker this answers true, so ads are allowed by default; with one, the answer is
     * fetched on every call, which is why the constructors and showBanner each ask again.
     */
    public boolean isAdsEnabled() {
        if (adsChecker != null) {
            return ((AdsEnabledProvider)adsChecker).adsEnabled();
        } else {
            return true;
        }
    }

    /**
     * Messages are dropped silently when no logger is set.
     */
    public void log(String message) {
        if (logger != null) {
            ((MessageLogger)logger).log(message);
        }
    }

    /** Interstitial/full-screen ads */
    public class InterstitialAd extends AdManager {

        public StartAppAd startAppAd;
        public com.amazon.device.ads.InterstitialAd amazonAd;
        public com.google.android.gms.ads.InterstitialAd admobInterstitial;
        /**
         * Receives closes from Amazon's onAdDismissed, AdMobInterstitialListener.onAdClosed and
         * displayListener.adHidden; while it is null, closes are ignored.
         */
        public AdHiddenListener hiddenListener;
        /**
         * Time the loads were started; stays null when ads were disabled at construction.
         */
        public Date loadDate;
        public Activity activity;
        public String placement;
        /**
         * Each flag starts false, becomes true when that network's load callback fires and goes
         * back to false on a failed load.
         */
        public boolean startAppLoaded = false;
        public boolean admobLoaded = false;
        public boolean amazonLoaded = false;

        public AdDisplayListener displayListener = new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                if (hiddenListener != null)
                    ((InterstitialCloseListener)hiddenListener).adHidden();
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        };

        /**
         * Loading starts here, so the ads are usable only after their callbacks arrive; placement
         * also serves as the AdMob ad unit id.
         */
        public InterstitialAd(final Activity activity, final String placement, AdManager.AdLogger logger,
                       AdManager.AdsEnabledChecker checker) {
            this.logger = logger;
            adsChecker = checker;
            // With ads disabled the constructor returns before touching any network, leaving every
            // ad object, activity, placement and loadDate null and every loaded flag false.
            if (!isAdsEnabled()) {
                if (this.logger != null)
                    ((MessageLogger)this.logger).log(
                            "Not loading InterAd because showing of ads is prohibited.");
                return;
            }
            loadDate = new Date();
            this.placement = placement;
            this.activity = activity;
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    if (InterstitialAd.this.logger != null)
                        ((MessageLogger)InterstitialAd.this.logger).log("StartAd interbanner rcvd");
                    startAppLoaded = true;
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    if (InterstitialAd.this.logger != null)
                        ((MessageLogger)InterstitialAd.this.logger).log("StartAd interbanner failed");
                    startAppLoaded = false;
                }
            });

            amazonAd = new com.amazon.device.ads.InterstitialAd(activity);
            // The listener is attached before loadAd is called, so the load callbacks reach it.
            amazonAd.setListener(new AdListener() {

                @Override
                public void onAdExpanded(com.amazon.device.ads.Ad ad) {
                }

                @Override
                public void onAdCollapsed(com.amazon.device.ads.Ad ad) {
                }

                @Override
                public void onAdDismissed(com.amazon.device.ads.Ad ad) {
                    if (hiddenListener != null)
                        ((InterstitialCloseListener) hiddenListener).adHidden();
                }

                @Override
                public void onAdFailedToLoad(com.amazon.device.ads.Ad ad, AdError error) {
                    log("Amazon interbanner failed, code " + error.getCode() +
                            " message " + error.getMessage());
                    amazonLoaded = false;
                }

                @Override
                public void onAdLoaded(com.amazon.device.ads.Ad ad, AdProperties properties) {
                    if (InterstitialAd.this.logger != null)
                        ((MessageLogger)InterstitialAd.this.logger).log("Amazon interbanner rcvd");
                    amazonLoaded = true;
                }
            });
            amazonAd.loadAd(null);

            // AdMob is started last; AdMobInterstitialListener sets admobLoaded and forwards
            // closes.
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this.activity);
            admobInterstitial.setAdUnitId(placement);
            admobInterstitial.setAdListener(new AdMobInterstitialListener(this));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loader.load(adRequest.extras);
        }
    }

    /**
     * Carries what each BannerAd needs; a null adUnitId makes showBanner skip AdMob and go
     * straight to Amazon.
     */
    public static class AdConfig {
        public AdLogger logger;
        public AdManager.AdsEnabledChecker checker;
        public String adUnitId;

        public AdConfig(AdLogger logger, AdsEnabledChecker checker, String adUnitId, String appId) {
            this.logger = logger;
            this.checker = checker;
            this.adUnitId = adUnitId;
        }
    }

    /** Banner ads */
    public static class BannerAd extends AdManager {
        public Activity activity;
        public String tag;
        public Banner startAppBanner;
        public ViewGroup bannerContainer;
        public AdConfig config;

        /**
         * Only stores settings; when ads are disabled it just logs, and showBanner checks again
         * before loading anything.
         */
        public BannerAd(Activity activity, AdConfig config, String tag) {
            this.activity = activity;
            this.logger = config.logger;
            this.adsChecker = config.checker;
            this.tag = tag;
            this.config = config;
            if (!isAdsEnabled()) {
                if (logger != null) ((MessageLogger)logger).log(
                        "Ads free operation enabled - not loading banners");
            }
        }

        /**
         * Entry point of the banner chain, and it must run before loadAmazonBanner or
         * loadStartAppBanner because both add views to the bannerContainer found here. Example:
         * with adUnitId set and AdMob failing, the order is AdMob, then Amazon through
         * AdMobBannerListener.onAdFailedToLoad, then StartApp if Amazon fails too.
         */
        public void showBanner(final int containerId) {
            if (!isAdsEnabled()) {
                if (logger != null)
                    ((MessageLogger)logger).log(
                            "Showing of ads is prohibited");
                return;
            }

            bannerContainer = activity.findViewById(containerId);
            // A missing container ends the chain here, since every later step adds its view to it.
            if (bannerContainer == null) {
                log("Can't find layout container id " + containerId);
                return;
            }

            if (config.adUnitId == null) {
                if (logger != null)
                    ((MessageLogger)logger).log("AdMob is disabled because of NULL value.");
                loadAmazonBanner();
            } else {
                // This view is added to the container only after it loads, in
                // AdMobBannerListener.onAdLoaded.
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(config.adUnitId);
                adView.setAdListener(new AdMobBannerListener(this, adView));
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

        /**
         * The Amazon layout goes into the container before it loads, at full width and
         * wrap-content height, and is shown only from onAdLoaded.
         */
        public final void loadAmazonBanner() {
            AdLayout amazonBanner = new AdLayout(activity,
                    com.amazon.device.ads.AdSize.SIZE_320x50);
            amazonBanner.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            bannerContainer.addView(amazonBanner);
                amazonBanner.setListener(new AdListener() {

                    @Override
                    public void onAdExpanded(com.amazon.device.ads.Ad ad) {
                    }

                    @Override
                    public void onAdCollapsed(com.amazon.device.ads.Ad ad) {
                    }

                    @Override
                    public void onAdDismissed(com.amazon.device.ads.Ad ad) {
                    }

                    @Override
                    public void onAdFailedToLoad(com.amazon.device.ads.Ad ad, AdError error) {
                        log("AmazonAd failed, code " + error.getCode() + " message " + error.getMessage());
                        // The failed layout is taken out before the StartApp banner is added, so
                        // the container does not keep an empty Amazon view.
                        bannerContainer.removeView(amazonBanner);
                        loadStartAppBanner();
                    }

                    @Override
                    public void onAdLoaded(com.amazon.device.ads.Ad ad, AdProperties properties) {
                        if (logger != null) ((MessageLogger)logger).log("AmazonAd received -- showing");
                        amazonBanner.showAd();
                    }
                });
            amazonBanner.loadAd();
        }

        /**
         * Last step of the chain: a StartApp failure is only logged, with no further fallback.
         */
        public final void loadStartAppBanner() {
            startAppBanner = new Banner(activity, new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    log("StartApp received banner: " + view.getTag());
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    log("StartApp failed to receive: " + view.getTag());
                }

                @Override
                public void onClick(View view) {

                }
            });
            // The same tag goes to the ad request and to the view, and the listener reads it back
            // through view.getTag() for its log lines.
            startAppBanner.setAdTag(tag);
            startAppBanner.setTag(tag);
            bannerContainer.addView(startAppBanner);
        }
    }
}
