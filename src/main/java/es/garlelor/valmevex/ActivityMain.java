/*
 * Runs the app's main screen. On a fresh start it creates the work database, crash capture, GPS
 * updates, the nearby service, update requests, token registration and, unless ads are off, a
 * full-screen ad. It then builds the header, the sort and region spinners and the card list. On
 * every resume the chosen sort and region go into a SiteRepository filter, and the result fills
 * the static sites field and a new card adapter. Entries opened through onOpen may first show the
 * loaded full-screen ad; the target intent waits in afterAd until the ad's hidden callback starts
 * it. Intents from onCreate and onNewIntent both go through handleIntent.
 */
package es.garlelor.valmevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.turist.SiteRepository;
import app.purchase.AdManager;
import app.purchase.CrashReporter;
import app.purchase.ServerTask;
import app.valmevex.AdsFreePurchaseManager;
import app.valmevex.AppUtil;
import app.valmevex.ImagesUpdater;
import app.valmevex.LocationReceiver;
import app.valmevex.LocationTracker;
import app.valmevex.MainSwipeListener;
import app.valmevex.Prefs;
import app.valmevex.RegionSelectedListener;
import app.valmevex.SmallCardAdapter;
import app.valmevex.SortOrderSelectedListener;
import app.valmevex.TrendsUpdateTask;
import app.valmevex.WorkDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen and the start of the app: it sets the app's parts going, lists the sites as
 * small cards in the chosen sort and region, and leads to the lists, the map, visits by day,
 * messages and about. A notification's intent ("Action" message or nearby) arrives here too.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * Set as the full-screen ad's hiddenListener; startApp's implementation starts the pending
     * afterAd screen and then clears it.
     */
    public interface InterstitialCloseListener extends AdManager.AdHiddenListener {
        void adHidden();
    }

    /** The sites as the main screen lists them; the map shows the same. */
    public static List<SiteRepository.PoiItem> sites = new ArrayList<>();

    /**
     * Stored under SORT_ORDER and shown at spinner position sortOrder - 1, so stored values start
     * at 1: a stored 3 selects the third item.
     */
    public int sortOrder;
    /**
     * Index 0 is the all-regions label, followed by SiteRepository's regions, in the same order as
     * the region spinner.
     */
    public List<String> regions;
    /**
     * Passed to the site filter; null when index 0, all regions, is chosen.
     */
    public String selectedRegion;
    public RecyclerView recyclerView;
    /**
     * Created in startApp only when ads are allowed; onOpen sets it to null when it shows it, so a
     * loaded ad is shown once.
     */
    public AdManager.InterstitialAd interstitial;
    /** The screen to open once the full-screen ad is closed. */
    public Intent afterAd;

    /**
     * The header's filter button calls this with true.
     */
    public static void setFilterVisibleFor(ActivityMain activity, boolean visible) {
        activity.findViewById(R.id.layout_filter).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Yes opens this package's store page through a market: URI, and if no app can take it the
     * exception is only logged; No just closes the dialog.
     */
    public static void showRateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.valmevex_icon);
        builder.setTitle(AppUtil.getResString(R.string.rate_title));
        builder.setMessage(AppUtil.getResString(R.string.rate_text));
        builder.setNegativeButton(AppUtil.getResString(R.string.no), null);
        builder.setPositiveButton(AppUtil.getResString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception e) {
                    AppUtil.log("ActivityMain: no store to rate in: " + e);
                }
            }
        });
        builder.show();
    }

    /**
     * startApp and handleIntent run only when savedInstanceState is null, so a recreation from
     * saved state rebuilds the views without restarting the app's parts or handling the launch
     * intent again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtil.mainActivity = this;
        if (savedInstanceState == null)
            startApp();

        AppUtil.addHeader((LinearLayout) findViewById(R.id.activity_main_header), AppUtil.getResString(R.string.app_name));
        View filterButton = findViewById(R.id.btn_sub_menu);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFilterVisibleFor(ActivityMain.this, true);
            }
        });

        // SortOrderSelectedListener takes over from the stored value once the user picks another
        // order.
        sortOrder = Prefs.getInt("SORT_ORDER");
        Spinner spinnerSort = (Spinner) findViewById(R.id.spi_sort);
        spinnerSort.setAdapter(ArrayAdapter.createFromResource(this, R.array.sort_orders, R.layout.spinner_item));
        spinnerSort.setSelection(sortOrder - 1);
        spinnerSort.setOnItemSelectedListener(new SortOrderSelectedListener(this));

        regions = new ArrayList<>();
        regions.add(AppUtil.getResString(R.string.all_regions));
        regions.addAll(SiteRepository.getRegions());
        // Clamps the stored index to the list: a stored 5 with three regions (four entries) gives
        // min(5, 3) = 3, and index 0 leaves the filter unset.
        int region = Math.min(Prefs.getInt("SELECTED_REGION"), regions.size() - 1);
        selectedRegion = region == 0 ? null : regions.get(region);
        Spinner spinnerRegion = (Spinner) findViewById(R.id.spi_main_region);
        spinnerRegion.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, regions));
        spinnerRegion.setSelection(region);
        spinnerRegion.setOnItemSelectedListener(new RegionSelectedListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The cards take the touches, so the swipe is watched on their way to them.
        final MainSwipeListener swipeListener = new MainSwipeListener(this, this);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                swipeListener.onTouch(rv, e);
                // Returning false never takes the gesture from the list, so taps and scrolls still
                // reach the cards.
                return false;
            }
        });

        // Later intents arrive through onNewIntent instead.
        if (savedInstanceState == null)
            handleIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the list is first built here, with the sort and region
        // then in effect.
        AppUtil.mainActivity = this;
        reloadSites();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Sets each part of the app going once: the statics and the database, crash reports, the
     * location access screen, the location daemon, nearby notifications, photo and trends updates,
     * the token registration, the ads-free purchase and the full-screen ad.
     */
    public final void startApp() {
        // handleIntent writes messages through AppUtil.workDatabase, and onCreate runs startApp
        // before handleIntent, so the database exists by then.
        AppUtil.workDatabase = new WorkDatabase(this, getFilesDir().getPath() + "/", "valmevex_work.db", "valmevex.db");
        AppUtil.siteTypes = SiteRepository.getTypes();

        File crashDir = new File(getFilesDir(), "crashes");
        crashDir.mkdirs();
        final CrashReporter crashReporter = new CrashReporter(crashDir.getPath(), "es.garlelor.valmevex",
                AppUtil.firebaseToken, AppUtil.appVersion, AppUtil.serverCallback);
        // The previous default handler is kept so that, after the crash is saved, the platform's
        // own handling still runs.
        final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                crashReporter.saveCrash(ex);
                if (systemHandler != null)
                    systemHandler.uncaughtException(thread, ex);
            }
        });

        // The location access screen opens when permission is missing, unless
        // LOCATION_ACCESS_REQUEST holds -1.
        if (!ActivityLocation.hasLocationPermission() && Prefs.getInt("LOCATION_ACCESS_REQUEST") != -1)
            startActivity(new Intent(this, ActivityLocation.class));

        LocationTracker.refreshLocation();
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // Asks for at least 60000 ms and 50 m between GPS updates; if the request throws, such
            // as without permission or without that provider, the error is logged and lastSource
            // is left unchanged.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 50, new LocationReceiver());
            LocationTracker.lastSource = 1;
        } catch (RuntimeException e) {
            AppUtil.log("ActivityMain: location daemon not started: " + e);
        }
        startService(new Intent(this, ProximityService.class));

        new ImagesUpdater(false);
        // The trends request runs on every fresh start; a null response is skipped, and only a
        // non-null one starts a TrendsUpdateTask.
        ServerTask trends = new ServerTask().new ServerRequest(AppUtil.serverCallback, "es.garlelor.valmevex", AppUtil.appVersion, "release");
        trends.action = "trends";
        trends.request(new ServerTask.TaskResponseHandler() {
            @Override
            public void onResponse(String response) {
                if (response != null)
                    new TrendsUpdateTask(response);
            }
        });

        // Skipped when there is no token or MOTHER_WAS_INFORMED already holds 1.
        if (AppUtil.firebaseToken != null && Prefs.getInt("MOTHER_WAS_INFORMED") != 1)
            AppUtil.registerToken(AppUtil.firebaseToken);

        new AdsFreePurchaseManager(this);
        // When DISABLE_INTER_BANNER or valmevex_ads_free holds 1, no full-screen ad is made,
        // interstitial stays null and onOpen opens entries directly.
        if (Prefs.getInt("DISABLE_INTER_BANNER") != 1 && Prefs.getInt("valmevex_ads_free") != 1) {
            interstitial = new AdManager().new InterstitialAd(this, "main", AppUtil.adsBanner.logger, AppUtil.adsBanner.checker);
            interstitial.hiddenListener = new InterstitialCloseListener() {
                @Override
                public void adHidden() {
                    // afterAd is cleared after starting it, so a later hidden callback opens
                    // nothing.
                    if (afterAd != null)
                        startActivity(afterAd);
                    afterAd = null;
                }
            };
        }
    }

    public final void reloadSites() {
        // Replaces the adapter with a new one over the new list instead of updating the old one.
        sites = SiteRepository.getSites(new SiteRepository.SiteFilter(selectedRegion, null, -1, sortOrder));
        recyclerView.setAdapter(new SmallCardAdapter(sites, new CardClickListener()));
    }

    /**
     * The main screen's entries, told apart by their tags: a list type (1 to 4), or map, chrono,
     * messages, about. The first one opened after a full-screen ad has loaded shows the ad first,
     * unless ads have been turned off (ads-free bought) since it loaded.
     */
    public void onOpen(View v) {
        // A tag other than the four names must parse as an int, otherwise parseInt throws
        // NumberFormatException; for example "4" opens the site list with LIST_TYPE 4.
        String tag = v.getTag().toString();
        Intent intent;
        if (tag.equals("map"))
            intent = new Intent(this, ActivityMap.class);
        else if (tag.equals("chrono"))
            intent = new Intent(this, ActivityChrono.class);
        else if (tag.equals("messages"))
            intent = new Intent(this, ActivityMessages.class);
        else if (tag.equals("about"))
            intent = new Intent(this, ActivityAbout.class);
        else
            intent = new Intent(this, ActivitySiteList.class).putExtra("LIST_TYPE", Integer.parseInt(tag));

        // The field is copied and cleared before the ad shows, so a second tap while it is up
        // opens its screen directly.
        AdManager.InterstitialAd ad = interstitial;
        if (ad != null && ad.isAdsEnabled() && (ad.admobLoaded || ad.amazonLoaded || ad.startAppLoaded)) {
            interstitial = null;
            afterAd = intent;
            // Networks are tried in the order AdMob, Amazon, StartApp: with only Amazon and
            // StartApp loaded, Amazon's ad is shown.
            if (ad.admobLoaded)
                ad.admobInterstitial.show();
            else if (ad.amazonLoaded)
                ad.amazonAd.showAd();
            else
                ad.startAppAd.showAd(ad.displayListener);
        } else {
            startActivity(intent);
        }
    }

    public final void handleIntent(Intent intent) {
        // Only the values "message" and "nearby" lead anywhere; a missing or other Action is
        // ignored.
        String action = intent.getStringExtra("Action");
        if ("message".equals(action)) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            String siteId = intent.getStringExtra("SiteID");
            // The message is stored with the current time in milliseconds before its screen opens,
            // and its fields go in as bound arguments.
            AppUtil.workDatabase.database.execSQL("INSERT INTO messages (Date, Title, Body, SiteID) VALUES (?, ?, ?, ?)",
                    new Object[] { System.currentTimeMillis(), title, message, siteId });
            Intent show = new Intent(this, ActivityMessage.class);
            show.putExtra("title", title);
            show.putExtra("text", message);
            show.putExtra("site_id", siteId);
            startActivity(show);
        } else if ("nearby".equals(action)) {
            // A nearby notification opens the site list with LIST_TYPE 1.
            startActivity(new Intent(this, ActivitySiteList.class).putExtra("LIST_TYPE", 1));
        }
    }

    public final void logSiteTap(String siteId) {
        AppUtil.log("ActivityMap: site tapped " + siteId);
    }

    /** A card's tag holds its site's id. */
    public class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The card's tag goes to the info screen as its ID extra.
            Intent infoIntent = new Intent(ActivityMain.this, ActivitySiteInfo.class);
            infoIntent.putExtra("ID", v.getTag().toString());
            startActivity(infoIntent);
        }
    }
}
