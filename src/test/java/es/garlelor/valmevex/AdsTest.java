/*
 * Drives the main screen's ad paths. Banners on the list, map, chrono and site info screens fall
 * back from AdMob to Amazon to StartApp as each network's fill is switched, and none appear once
 * ads-free is set. The full-screen ad is shown at the first entry, and the chosen screen opens
 * after it closes. The fill and showing flags are static, so noFill resets them after each test.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.After;
import org.junit.Test;

import app.purchase.AdManager;
import app.valmevex.AppUtil;
import app.valmevex.Prefs;

/** Banners and the full-screen ad through the AdMob, Amazon and StartApp stand-ins. */
public class AdsTest extends AppTest {

    @After
    public void noFill() {
        AdView.fill = AdLayout.fill = StartAppAd.fill = false;
        com.google.android.gms.ads.InterstitialAd.showing = null;
        com.amazon.device.ads.InterstitialAd.showing = null;
        StartAppAd.showing = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's entry with the tag (the cards' tags, site ids, match the lists'). */
    void open(String tag) {
        // A bare view is enough, since onOpen reads only its tag.
        View entry = new View(main);
        entry.setTag(tag);
        main.onOpen(entry);
    }

    /** The banner container of the screen that the main screen opened last, its ad calls done. */
    ViewGroup bar(int container) throws Exception {
        Activity screen = next(main);
        // Idling lets the screen's posted ad calls finish before the container is read.
        idle();
        return screen.findViewById(container);
    }

    @Test
    public void bannerFallsBackFromAdMobToAmazonToStartApp() throws Exception {
        start();
        AdView.fill = true;
        open("4");
        ViewGroup lists = bar(R.id.ads_bar_lists);
        AdView admob = (AdView) lists.getChildAt(0);
        // A second load of the same banner still leaves one child in the container.
        admob.listener.onAdLoaded(); // the banner refreshes and loads again
        assertEquals(1, lists.getChildCount());
        open("map");
        ViewGroup map = bar(R.id.ads_bar_map);
        assertTrue(map.getChildAt(0) instanceof AdView);
        // Resuming the map screen does not add a second banner.
        ScreensTest.resume((Activity) map.getContext()); // back from another screen
        idle();
        assertEquals(1, map.getChildCount());
        open("chrono");
        assertTrue(bar(R.id.ads_bar_chrono).getChildAt(0) instanceof AdView);
        // Tapping the first card opens site info, which has its own banner bar.
        main.recyclerView.getChildAt(0).performClick();
        assertTrue(bar(R.id.ads_bar_site_info_banner).getChildAt(0) instanceof AdView);

        AdView.fill = false;
        AdLayout.fill = true;
        open("2");
        ViewGroup amazon = bar(R.id.ads_bar_lists);
        assertEquals(1, ((AdLayout) amazon.getChildAt(0)).getChildCount());

        AdLayout.fill = false;
        StartAppAd.fill = true;
        open("3");
        ViewGroup startApp = bar(R.id.ads_bar_lists);
        assertEquals(1, startApp.getChildCount());
        Banner banner = (Banner) startApp.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("site_list", banner.adTag);

        // With ads-free set to 1, no banner is added even though AdMob and Amazon would fill.
        AdView.fill = AdLayout.fill = true;
        Prefs.putInt("valmevex_ads_free", 1);
        open("4");
        assertEquals(0, bar(R.id.ads_bar_lists).getChildCount());
    }

    @Test
    public void fullScreenAdShownAtFirstEntryThenGoesOn() throws Exception {
        // k 0: all three load and AdMob's is shown; 1: AdMob has none, Amazon's; 2: StartApp's.
        Runnable[] closes = {com.google.android.gms.ads.InterstitialAd::close, com.amazon.device.ads.InterstitialAd::close, StartAppAd::close};
        for (int k = 0; k < 3; k++) {
            AdView.fill = k == 0;
            AdLayout.fill = k <= 1;
            StartAppAd.fill = true;
            start();
            AdManager.InterstitialAd ad = main.interstitial;
            assertTrue(ad.startAppLoaded && ad.amazonLoaded == (k <= 1) && ad.admobLoaded == (k == 0));
            shadowOf(main).clearNextStartedActivities();
            open("4");
            // No screen starts while the ad is up; closing it opens the site list of type 4
            // through afterAd.
            assertNull(shadowOf(main).getNextStartedActivity());
            closes[k].run();
            idle();
            assertEquals(4, ((ActivitySiteList) next(main)).listType);
        }
        // The ad was used up at the first entry, so this entry opens directly.
        open("about");
        assertTrue(next(main) instanceof ActivityAbout);

        // a checker that reports ads disabled: nothing is loaded
        AdManager.InterstitialAd off = new AdManager().new InterstitialAd(main, "main", null, (AppUtil.AdsEnabledProvider) () -> false);
        assertNull(off.startAppAd);

        // With DISABLE_INTER_BANNER set to 1, startApp makes no full-screen ad and entries open
        // directly.
        Prefs.putInt("DISABLE_INTER_BANNER", 1);
        start();
        assertNull(main.interstitial);
        open("about");
        assertTrue(next(main) instanceof ActivityAbout);
    }
}
