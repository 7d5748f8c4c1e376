/*
 * Tests each screen opened the way the app opens it and then used: site lists, a site page, photo
 * upload, the map, the day-by-day visit list, messages, About, the log view and the location
 * request. The 2400dp-tall screen lets every card be laid out, so findViewWithTag can reach any of
 * them. The helpers chain together: press clicks a view and peeks the intent it started, tap
 * builds that screen with next, open and card press a main-screen entry or card, and close
 * finishes the system's part after back. Prefs, repository marks and static state set here can
 * carry into later tests; startServer resets only the location, events and token.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.*;
import android.location.*;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import app.core.turist.SiteRepository;
import app.server.ValmevexServer;
import app.valmevex.AppUtil;
import app.valmevex.EventQueue;
import app.valmevex.LocationTracker;
import app.valmevex.Prefs;

/** The screens, opened as the app opens them, and used; a tall screen shows every card. */
@Config(qualifiers = "h2400dp")
public class ScreensTest extends AppTest {

    /**
     * Clicks, spinner changes and dialog answers post work to the main looper, so many helpers run
     * it before anything is read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * False for both INVISIBLE and GONE.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A location with the "gps" provider and only latitude and longitude set.
     */
    static Location at(double latitude, double longitude) {
        Location here = new Location("gps");
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        return here;
    }

    /**
     * The resource id that the ImageView's drawable was created from, compared with flag and dot
     * drawables.
     */
    static int resource(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the view; gives what it started. */
    static Intent press(Activity from, View v) {
        // Clearing first makes the peek return the intent started by this click, or null if it
        // started none; peeking leaves the intent queued so next() can still take it.
        shadowOf(from).clearNextStartedActivities();
        v.performClick();
        idle();
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Presses the view and opens the screen it started. */
    static <T extends Activity> T tap(Activity from, View v) throws Exception {
        press(from, v);
        return next(from);
    }

    /** Presses one of the main screen's entries. */
    <T extends Activity> T open(String tag) throws Exception {
        ViewGroup root = (ViewGroup) main.findViewById(R.id.recycler_main).getParent();
        // Single-character tags "1" to "4" are the site-list entries in the fourth child; longer
        // tags such as "map" or "about" are in the fifth.
        return tap(main, root.getChildAt(tag.length() == 1 ? 3 : 4).findViewWithTag(tag));
    }

    /** Opens a site's page from its card on the main screen. */
    ActivitySiteInfo card(String id) throws Exception {
        // Cards carry their site ids as tags; the tall screen makes sure the card is laid out.
        return tap(main, main.recyclerView.findViewWithTag(id));
    }

    /** A finger's tap in the middle of the view. */
    static void touch(View v) {
        // A down and an up at the view's centre with zero times, then an idle so the reaction is
        // done.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    static void answer(boolean yes) {
        // Clicks the positive button for yes and the negative one otherwise on the latest alert
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static void resume(Activity a) {
        // Only onResume runs, as when the user comes back to a screen that stayed alive beneath
        // another.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** What the system does after back has finished the screen. */
    static void close(Activity a) {
        // The assertion makes sure back really finished the screen before its pause, stop and
        // destroy are called.
        assertTrue(a.isFinishing());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(a);
        system.callActivityOnStop(a);
        system.callActivityOnDestroy(a);
    }

    static String ids(ActivitySiteList list) {
        return list.sites.stream().map(site -> site.id).collect(Collectors.joining(" "));
    }

    static void select(Spinner spinner, int item) {
        spinner.setSelection(item);
        idle();
    }

    static PopupMenu menu(Activity a) {
        a.findViewById(R.id.btn_sub_menu).performClick();
        // Clicking the sub menu button shows a popup, taken as the latest one.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void pick(PopupMenu menu, int item) {
        // Calls the popup's listener directly with the item at that index, as a tap on it would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void siteListsFilterSortSwitchAndOpenASite() throws Exception {
        start();
        SiteRepository.findById("5").setVisited(true);
        SiteRepository.findById("2").setWishToVisit(true);
        LocationTracker.lastLocation = at(42.1421, 24.7489);
        ActivitySiteList all = open("4");
        // With a location set the list opens as 2 1 3 4 6 5; radio_no switches to object-number
        // order, the same order the main screen gives for sort by number.
        assertEquals("2 1 3 4 6 5", ids(all));
        all.findViewById(R.id.radio_no).performClick();
        assertEquals("2 4 1 6 3 5", ids(all));
        assertFalse(((CompoundButton) all.findViewById(R.id.radio_distance)).isChecked());
        all.findViewById(R.id.radio_name).performClick();
        Spinner types = all.findViewById(R.id.spi_type), regions = all.findViewById(R.id.spi_region);
        select(types, 1); // Музей
        assertEquals("1 4", ids(all));
        select(regions, 3); // Смолян
        select(types, 0);
        // Type and region filters combine: type 1 alone gives 1 4, region 3 with type 0 gives 3 4.
        assertEquals("3 4", ids(all));
        assertEquals("4", press(all, all.recyclerView.findViewWithTag("4")).getStringExtra("ID"));

        // The menu's item 1 finishes this list and opens the visited list, which holds only site
        // 5; item 2 of that list's menu opens the wish list with site 2.
        pick(menu(all), 1);
        assertTrue(all.isFinishing());
        ActivitySiteList visited = next(all);
        assertEquals("5", ids(visited));
        pick(menu(visited), 2);
        assertEquals("2", ids(next(visited)));
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void siteListRowsScrolledIntoViewShowOnlyTheirOwnVisit() throws Exception {
        start();
        for (String id : new String[] {"3", "1", "4"}) // the first rows, in name order
            SiteRepository.findById(id).setVisited(true);
        ActivitySiteList all = open("4");
        all.recyclerView.scrollBy(0, 10000);
        idle();
        for (int i = 0; i < all.recyclerView.getChildCount(); i++) {
            View row = all.recyclerView.getChildAt(i);
            SiteRepository.PoiItem site = all.sites.get(all.recyclerView.getChildAdapterPosition(row));
            assertEquals(site.id, site.isVisited(), row.findViewById(R.id.layer_visited_on).getVisibility() == View.VISIBLE);
        }
        all.onBackPressed();
        close(all);
    }

    @Test
    public void nearbyListFollowsTheRadiusAndKeepsTheNotifyChoice() throws Exception {
        start();
        // The location lies 5 km or less from sites 1 and 2 only.
        LocationTracker.lastLocation = at(42.1496, 24.7502);
        ActivitySiteList near = open("1");
        assertEquals("1 2", ids(near));
        assertEquals("Радиус: 5 км", text(near, R.id.txt_radius_value));
        near.findViewById(R.id.chk_notify_nearby).performClick();
        assertEquals(1, Prefs.getInt("DONT_NOTIFY_FOR_NEARBY"));
        SeekBar bar = near.findViewById(R.id.seekbar_radius);
        bar.setProgress(100);
        // setProgress does not call onStopTrackingTouch, so the test calls it as lifting the
        // finger would; the radius is then stored as 100 and the list grows to 1 2 3 4.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals("Радиус: 100 км", text(near, R.id.txt_radius_value));
        assertEquals(100, Prefs.getInt("RADIUS_FOR_NEARBY"));
        assertEquals("1 2 3 4", ids(near));
    }

    @Test
    public void sitePageShowsFieldsPhonesLinksGalleryAndMap() throws Exception {
        // A view today makes site 1's trend 1 after start.
        server.views.add(new ValmevexServer.View(1, "bg", LocalDate.now()));
        start();
        waitFor(() -> SiteRepository.findById("1").popularity.trend == 1);
        ActivitySiteInfo page = card("1");
        assertEquals("Градски исторически музей", text(page, R.id.txt_info_name));
        assertEquals("Обект № 12", text(page, R.id.txt_obj_no));
        assertEquals(page.site.popularity.weekVisits + " посещения тази седмица", text(page, R.id.tx_site_trend));
        page.findViewById(R.id.site_info_popularity_container).performClick();
        assertEquals(page.getString(R.string.popularity_hint), toast());

        ViewGroup phones = page.findViewById(R.id.layout_contact_phones);
        assertEquals("tel:032654321", press(page, phones.getChildAt(1)).getDataString());
        ViewGroup links = page.findViewById(R.id.layout_links);
        assertEquals(R.drawable.flag_en, resource(links.getChildAt(1).findViewById(R.id.link_flag)));
        assertEquals("https://museum-plovdiv.example/en", press(page, links.getChildAt(1).findViewById(R.id.link_text)).getDataString());
        page.OnClickNavigate(null);
        // The navigate intent is a geo URI with the site's coordinates and name.
        assertEquals("geo:0,0?q=42.1496,24.7502 (" + page.site.name + ")", shadowOf(page).getNextStartedActivity().getDataString());

        ViewGroup dots = page.findViewById(R.id.dots);
        ViewPager gallery = page.findViewById(R.id.gallery_pager);
        assertEquals(2, gallery.getAdapter().getCount());
        gallery.setCurrentItem(1);
        assertEquals(R.drawable.dot_inactive, resource(dots.getChildAt(0)));
        // Moving the gallery to page 1 makes the second dot the active one.
        assertEquals(R.drawable.dot_active, resource(dots.getChildAt(1)));

        assertEquals(1, page.map.markers.size());
        assertNotNull(page.map.markers.get(0).icon);
        assertEquals(page.site.latitude, page.map.camera.target.latitude, 0);
        page.onBackPressed();
        close(page);

        // An id with no site still builds the page, with no marker on its map.
        ActivitySiteInfo unknown = Robolectric.buildActivity(ActivitySiteInfo.class, new Intent(main, ActivitySiteInfo.class).putExtra("ID", "99")).setup().get();
        idle();
        assertTrue(unknown.map.markers.isEmpty());
    }

    @Test
    public void sitePageMarksVisitsAndWishesAndKeepsDetails() throws Exception {
        start();
        ActivitySiteList visited = open("2");
        // Opening the visited list made start-up events; clearing them keeps them apart from the
        // page's.
        EventQueue.events.clear(); // the main screen's start-up ones
        ActivitySiteInfo page = card("2");
        assertFalse(shown(page, R.id.txt_info_phone));
        assertFalse(shown(page, R.id.txt_info_links));
        assertFalse(shown(page, R.id.dots));
        waitFor(() -> shown(page, R.id.txt_details));
        // Site 2 has no phone, links or gallery, and its details arrive from the server after the
        // page opens.
        assertEquals("Обект 2: манастир в планината.\nВход свободен.", text(page, R.id.txt_details));

        page.findViewById(R.id.switch_visited).performClick();
        assertTrue(page.site.isVisited());
        assertTrue(shown(page, R.id.txt_visited_hint));
        page.findViewById(R.id.txt_visited_on).performClick();
        // Calendar months start at 0, so 2020, 0, 15 is 15 January 2020, shown in the long date
        // format.
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback().onDateSet(null, 2020, 0, 15);
        Calendar day = Calendar.getInstance();
        day.set(2020, 0, 15);
        assertEquals("Посетен на " + longDate(day), text(page, R.id.txt_visited_on));
        // Resuming the list opened earlier reloads it, and it now shows site 2.
        resume(visited);
        assertEquals("2", ids(visited));

        page.findViewById(R.id.switch_wish_visit).performClick();
        assertTrue(shown(page, R.id.layout_wish_to_visit));
        page.findViewById(R.id.switch_visited).performClick();
        assertFalse(shown(page, R.id.layout_visited_on));

        ActivitySiteInfo again = card("2");
        // The details kept from the first opening show at once on the second, without waiting.
        assertEquals(page.site.getDetails(), text(again, R.id.txt_details));
        assertTrue(shown(again, R.id.layout_wish_to_visit));
    }

    @Test
    public void photoAsksForStorageThenIsPickedPreviewedAndUploaded() throws Exception {
        start();
        ActivitySiteInfo page = card("4");
        page.OnClickAddImage(null);
        // Without storage permission the first press asks in a dialog, and yes requests
        // READ_EXTERNAL_STORAGE; after the grant, yes starts a pick for a result.
        assertEquals(page.getString(R.string.upload_storage_access), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(true);
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        assertArrayEquals(new String[] {storage}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page.getApplication()).grantPermissions(storage);
        page.OnClickAddImage(null);
        answer(true);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();

        File file = new File(page.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        RoboCursor gallery = new RoboCursor(); // what a gallery app's provider answers
        gallery.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][] {{file.getPath()}});
        // The gallery provider answers with the DATA column holding the PNG file's path, so the
        // returned content URI resolves to that file.
        shadowOf(page.getContentResolver()).setCursor(gallery);
        shadowOf(page).clearNextStartedActivities();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/7")));
        ActivityUpload upload = next(page);
        assertEquals("Етнографски музей", text(upload, R.id.txt_site_name));
        assertEquals(550, upload.bitmap.getWidth());
        // The 40 by 20 picture is scaled to width 550 and keeps its 2:1 shape, so the height is
        // 550 / 2 = 275.
        assertEquals(275, upload.bitmap.getHeight());
        int photos = server.images.size();
        upload.OnUpload(null);
        waitFor(upload::isFinishing);
        assertEquals(page.getString(R.string.upload_success), toast());
        // The upload adds one entry for site 4 after the entries that were already there.
        assertTrue(server.images.get(photos).startsWith("4|"));
    }

    @Test
    public void mapShowsEverySiteWithItsPanelKeepsTheTypeAndCentresOnUs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityLocation.PERMISSIONS);
        start();
        // With permissions granted the map centres on this last known location at zoom 8.
        shadowOf(main.getSystemService(LocationManager.class)).setLastKnownLocation("gps", at(43.2, 27.9));
        ActivityMap map = open("map");
        idle();
        GoogleMap m = map.googleMap;
        assertEquals(6, m.markers.size());
        Marker marker = m.markers.get(2);
        // Marker order follows ActivityMain.sites, and each marker's tag is its site id.
        assertEquals(ActivityMain.sites.get(2).id, marker.tag);
        assertNotNull(marker.icon);
        assertEquals(43.2, m.camera.target.latitude, 0);
        assertEquals(8, m.camera.zoom, 0);

        ViewGroup panel = map.findViewById(R.id.layout_info);
        m.infoWindowClickListener.onInfoWindowClick(marker);
        assertEquals(1, panel.getChildCount());
        idle();
        touch(panel);
        assertEquals(0, panel.getChildCount());
        m.infoWindowClickListener.onInfoWindowClick(marker);
        // With the panel open, the first back only empties the panel; the second finishes the
        // screen.
        map.onBackPressed();
        assertEquals(0, panel.getChildCount());
        assertFalse(map.isFinishing());
        map.onBackPressed();
        close(map);

        PopupMenu types = menu(map);
        assertTrue(types.getMenu().getItem(0).isChecked());
        // The chosen map type, 2, is kept, so the reopened map starts with it and its menu has
        // item 2 checked.
        pick(types, 2);
        assertEquals(2, m.mapType);
        ActivityMap again = open("map");
        idle();
        assertEquals(2, again.googleMap.mapType);
        assertTrue(menu(again).getMenu().getItem(2).isChecked());
    }

    static String longDate(Calendar day) {
        // The default locale's long date, the form the screens use, so expected texts can be built
        // from a Calendar.
        return DateFormat.getDateInstance(DateFormat.LONG).format(day.getTime());
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return rows;
    }

    @Test
    public void chronoListsVisitsByDayAndClearsThemAfterYes() throws Exception {
        start();
        Calendar day = Calendar.getInstance();
        day.set(2021, 2, 5, 9, 0);
        SiteRepository.findById("4").setVisited(true, day.getTime());
        day.set(Calendar.HOUR_OF_DAY, 18);
        SiteRepository.findById("1").setVisited(true, day.getTime());
        String second = longDate(day);
        // The hour of 18 stays set, so this visit falls on 10 January 2020, the earlier day.
        day.set(2020, 0, 10);
        SiteRepository.findById("3").setVisited(true, day.getTime());
        String first = longDate(day);
        ActivityChrono chrono = open("chrono");
        assertEquals("По дни", text(chrono, R.id.txt_header_title));
        // Day headers come oldest first, each followed by that day's sites.
        assertEquals(Arrays.asList(first, "Водопад Бяла вода", second, "Градски исторически музей", "Етнографски музей"), rows(chrono.listView));
        // 3 visited of 6 sites gives 50.0% and a progress of 3.
        assertEquals("Посетени 3 от 6 обекта (50.0%)", text(chrono, R.id.txt_chrono_info));
        assertEquals(3, ((ProgressBar) chrono.findViewById(R.id.progress_visited)).getProgress());
        ListView list = chrono.listView;
        // A day header starts nothing; the fifth row, site 4, opens its page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(chrono).getNextStartedActivity());
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertEquals("4", shadowOf(chrono).getNextStartedActivity().getStringExtra("ID"));
        resume(chrono); // back from the site

        chrono.findViewById(R.id.txt_chrono_clear).performClick();
        // No keeps all three visits; yes clears them, resets the info text, hides the progress bar
        // and empties the list.
        answer(false);
        assertEquals(3, SiteRepository.getVisited(null).size());
        chrono.findViewById(R.id.txt_chrono_clear).performClick();
        answer(true);
        assertEquals(0, SiteRepository.getVisited(null).size());
        assertEquals(chrono.getString(R.string.chrono_info), text(chrono, R.id.txt_chrono_info));
        assertFalse(shown(chrono, R.id.progress_visited));
        assertEquals(0, list.getCount());
    }

    static Intent message(String title, String text, String siteId) {
        // The extras that ActivityMain reads from a message intent; a null SiteID makes a message
        // with no site link.
        return new Intent().putExtra("Action", "message").putExtra("Title", title).putExtra("Message", text).putExtra("SiteID", siteId);
    }

    @Test
    public void messagesListOldestFirstAndAMessageLeadsToItsSite() throws Exception {
        start();
        main.onNewIntent(message("Фестивал", "Фестивал в музея", "1"));
        // Two hours pass on the main looper's clock, so the second message is later than the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        main.onNewIntent(message("Снимки", "Нови снимки", null));
        ActivityMessages messages = open("messages");
        ViewGroup rows = messages.findViewById(R.id.layout_msgs_list);
        // The list runs oldest first, so the later message is the second row.
        assertEquals(2, rows.getChildCount());
        assertEquals("Снимки", ((TextView) rows.getChildAt(1).findViewById(R.id.msg_list_title)).getText());

        ActivityMessage first = tap(messages, rows.getChildAt(0));
        assertEquals("Фестивал в музея", text(first, R.id.txt_msg_text));
        assertEquals("1", tap(first, first.findViewById(R.id.txt_msg_site)).getIntent().getStringExtra("ID"));
        ActivityMessage second = tap(messages, rows.getChildAt(1));
        // A message with no site hides its site link.
        assertFalse(shown(second, R.id.txt_msg_site));
        second.onClose(null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void aboutShowsVersionRatesAndUnlocksItsDebugLayer() throws Exception {
        start();
        ActivityAbout about = open("about");
        assertEquals("Версия 2.9 (19)", text(about, R.id.txt_about_version));
        assertFalse(shown(about, R.id.txt_ads_free));
        about.findViewById(R.id.txt_google_play).performClick();
        answer(true);
        assertEquals("market://details?id=es.garlelor.valmevex", shadowOf(about).getNextStartedActivity().getDataString());

        // Ten logo clicks leave the debug layer hidden; the eleventh shows it.
        for (int i = 0; i < 10; i++)
            about.onClickLogo(null);
        assertFalse(shown(about, R.id.layer_debug));
        about.onClickLogo(null);
        assertTrue(shown(about, R.id.layer_debug));
        AppUtil.log("for the log view alone");
        about.findViewById(R.id.sw_local_log).performClick();
        AppUtil.log("for the system log too");
        // Lines logged after sw_local_log is switched also reach the system log under the tag
        // "Valmevex"; earlier ones stay in the log view only.
        String system = ShadowLog.getLogsForTag("Valmevex").stream().map(line -> line.msg).collect(Collectors.joining("\n"));
        assertTrue(system.contains("Valmevex: for the system log too"));
        assertFalse(system.contains("for the log view alone"));
        about.findViewById(R.id.sw_inter_banner).performClick();
        assertEquals(1, Prefs.getInt("DEBUG_LOCAL_LOG"));
        assertEquals(1, Prefs.getInt("DISABLE_INTER_BANNER"));

        Prefs.putStringList("NOTIFY_RECORDS", Collections.singletonList("1|5|1"));
        about.onClickClean(null);
        assertTrue(Prefs.getStringList("NOTIFY_RECORDS").isEmpty());
        // The simulated crash throws StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class, () -> about.SimulateCrash(null));

        about.onUpdatePhotos(null);
        waitFor(() -> SiteRepository.findById("5").getGalleryLinks().toString().contains(server.url + "/img/s5-0.png"));
        File cache = new File(about.getCacheDir(), "img");
        open("4"); // its rows load the sites' pictures into the cache, one after another
        ThreadPoolExecutor loads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The cache is cleaned only once the AsyncTask pool is idle, so no picture load can write
        // into it after the cleaning.
        waitFor(() -> cache.list() != null && cache.list().length > 0 && loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
        about.onClickCleanImageCache(null);
        assertEquals(0, cache.list().length);
    }

    @Test
    public void logViewShowsTheLogAndClearsIt() throws Exception {
        start();
        ActivityAbout about = open("about");
        AppUtil.log("a line to see");
        about.onShowLog(null);
        ActivityLogView log = next(about);
        // The log view shows each line prefixed with "Valmevex: " and ended by a newline.
        assertTrue(text(log, R.id.txt_debuglog).contains("Valmevex: a line to see\n"));
        log.onClear(null);
        assertEquals("", text(log, R.id.txt_debuglog));
        AppUtil.log("after the clear");
        // The loop adds a line for every line it reads, so the test fails if logLines cannot take
        // writes while it is being iterated.
        for (String line : AppUtil.logLines) // the view reads while a background logger writes
            AppUtil.log("written while read");
    }

    @Test
    public void locationScreenAsksNeverStoresItLaterDoesNot() throws Exception {
        start();
        ActivityLocation location = next(main);
        location.OnAllow(null);
        // OnAllow asks for all of ActivityLocation.PERMISSIONS, and the request is made on main.
        assertArrayEquals(ActivityLocation.PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        location.findViewById(android.R.id.content).findViewWithTag("later").performClick();
        assertTrue(location.isFinishing());
        // Later closes the screen and stores nothing, so the next start shows it again.
        assertEquals(0, Prefs.getInt("LOCATION_ACCESS_REQUEST"));
        start();
        location = next(main);
        location.findViewById(android.R.id.content).findViewWithTag("never").performClick();
        // Never stores -1, and the started-activity queue is cleared so the next start's lack of a
        // location screen is what gets checked.
        assertEquals(-1, Prefs.getInt("LOCATION_ACCESS_REQUEST"));
        shadowOf(main).clearNextStartedActivities();
        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
