package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.turist.SiteRepository;
import app.core.turist.SiteRepository.PoiItem;
import app.purchase.CrashReporter;
import app.server.ValmevexServer;
import app.valmevex.AppUtil;
import app.valmevex.EventQueue;
import app.valmevex.LocationTracker;
import app.valmevex.Prefs;

/** The app's core: work database, site lists, visits, details, photos, trends, pings, crashes. */
public class CoreTest extends AppTest {

    static long count(String sql) {
        return DatabaseUtils.longForQuery(AppUtil.screenController.database, sql, null);
    }

    static String ids(List<PoiItem> sites) {
        StringBuilder s = new StringBuilder();
        for (PoiItem site : sites) s.append(site.id);
        return s.toString();
    }

    ActivitySiteInfo site(String id) {
        Intent intent = new Intent(main, ActivitySiteInfo.class).putExtra("ID", id);
        return Robolectric.buildActivity(ActivitySiteInfo.class, intent).setup().get();
    }

    ActivitySiteList list(int type) throws Exception {
        View entry = new View(main);
        entry.setTag(String.valueOf(type));
        main.onOpen(entry);
        return next(main);
    }

    static void select(ActivitySiteList list, int id, String text) {
        Spinner spinner = list.findViewById(id);
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> images() {
        return SiteRepository.column("SELECT SiteID || '|' || ImageOrder || '|' || Link FROM images");
    }

    @Test
    public void workDbMadeFromBundledOneAndReplacedByHigherVersion() throws Exception {
        start();
        File dir = main.getFilesDir();
        assertTrue(new File(dir, "valmevex_work.db").exists());
        assertEquals(6, count("SELECT COUNT(*) FROM obekti"));
        AppUtil.screenController.database.setVersion(0);
        AppUtil.screenController.database.execSQL("DELETE FROM obekti WHERE ID = 6");
        start();
        assertEquals(1, AppUtil.screenController.database.getVersion());
        assertEquals(6, count("SELECT COUNT(*) FROM obekti"));
        AppUtil.screenController.database.execSQL("DELETE FROM obekti WHERE ID = 6");
        start();
        assertEquals(5, count("SELECT COUNT(*) FROM obekti"));
        assertFalse(new File(dir, "valmevex.db").exists());
    }

    @Test
    public void siteListsByFilterSortVisitedWishAndNearby() throws Exception {
        start();
        Location here = new Location("gps");
        here.setLatitude(42.1421);
        here.setLongitude(24.7489);
        LocationTracker.lastLocation = here;
        SiteRepository.findById("4").setVisited(true);
        SiteRepository.findById("1").setVisited(true);
        SiteRepository.findById("5").setWishToVisit(true);
        ActivitySiteList all = list(4);
        assertEquals("213465", ids(all.sites));
        all.findViewById(R.id.radio_name).performClick();
        assertEquals("314562", ids(all.sites));
        all.findViewById(R.id.radio_no).performClick();
        assertEquals("241635", ids(all.sites));
        select(all, R.id.spi_region, "Смолян");
        assertEquals("43", ids(all.sites));
        select(all, R.id.spi_type, "Природа");
        assertEquals("3", ids(all.sites));
        assertEquals("14", ids(list(2).sites));
        assertEquals("5", ids(list(3).sites));
        assertEquals("21", ids(list(1).sites));
        LocationTracker.lastLocation = null;
        assertEquals("", ids(list(1).sites));
        assertEquals("314562", ids(list(4).sites));
        assertNull(SiteRepository.findById("99"));
    }

    @Test
    public void siteMarkedVisitedWithChangedDateAndWished() throws Exception {
        start();
        ActivitySiteInfo info = site("3");
        assertEquals(View.GONE, info.findViewById(R.id.layout_visited_on).getVisibility());
        info.findViewById(R.id.switch_visited).performClick();
        assertTrue(Prefs.getStringList("VISITED_PLACES").get(0).matches("3\\|\\d+\\|1"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_visited_on).getVisibility());

        TextView date = info.findViewById(R.id.txt_visited_on);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> visited = Prefs.getStringList("VISITED_PLACES");
        assertEquals(1, visited.size());
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(visited.get(0).split("\\|")[1]));
        assertEquals(Arrays.asList(2020, 4, 17), Arrays.asList(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        assertEquals(main.getString(R.string.visited_on, DateFormat.getDateInstance(DateFormat.LONG).format(day.getTime())), date.getText().toString());
        assertTrue(EventQueue.removeEvents(new int[] {3}));

        info.findViewById(R.id.switch_wish_visit).performClick();
        assertEquals(Collections.singletonList("3"), Prefs.getStringList("WISH_TO_VISIT"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout_wish_to_visit).getVisibility());
        info.findViewById(R.id.switch_visited).performClick();
        assertTrue(Prefs.getStringList("VISITED_PLACES").isEmpty());
        assertEquals(View.GONE, info.findViewById(R.id.layout_visited_on).getVisibility());
    }

    @Test
    public void detailsFetchedOnceThenReadFromDb() throws Exception {
        start();
        String served = server.details.get("2|bg");
        String text = served.replace("<br />", "\n");
        final TextView details = site("2").findViewById(R.id.txt_details);
        waitFor(() -> details.getVisibility() == View.VISIBLE);
        assertEquals(text, details.getText().toString());
        assertEquals(text, SiteRepository.findById("2").getDetails());

        server.details.put("2|bg", "changed");
        final int views = server.views.size();
        TextView again = site("2").findViewById(R.id.txt_details);
        assertEquals(text, again.getText().toString());
        waitFor(() -> server.views.size() > views);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, again.getText().toString());
        server.details.put("2|bg", served);

        // An error reply shows and keeps nothing, so the next opening asks again.
        served = server.details.remove("4|bg");
        AppUtil.logLines.clear();
        TextView none = site("4").findViewById(R.id.txt_details);
        waitFor(() -> AppUtil.logLines.toString().contains("Incomplete site details"));
        server.details.put("4|bg", served);
        assertEquals(View.GONE, none.getVisibility());
        assertNull(SiteRepository.findById("4").getDetails());
    }

    @Test
    public void imagesTableRebuiltWhenServerStampIsNewerOrForced() throws Exception {
        start();
        assertEquals(0, Prefs.getLong2("IMAGES_SERVER_STAMP"));
        assertEquals(3, count("SELECT COUNT(*) FROM images"));
        start();
        waitFor(() -> Prefs.getLong2("IMAGES_SERVER_STAMP") == server.imagesStamp);
        List<String> served = new ArrayList<>(server.images);
        assertEquals(served, images());

        AppUtil.screenController.execDelete("DELETE FROM images", false);
        AppUtil.logLines.clear();
        start();
        waitFor(() -> AppUtil.logLines.contains("ImagesUpdater: No update necessary."));
        assertEquals(0, count("SELECT COUNT(*) FROM images"));

        main.getWindow().getDecorView().findViewWithTag("about").performClick();
        ActivityAbout about = next(main);
        server.images.clear();
        server.images.add("1|0");
        AppUtil.logLines.clear();
        about.onUpdatePhotos(null);
        waitFor(() -> AppUtil.logLines.toString().contains("Bad response from server"));
        server.images.add(0, served.get(0) + ";junk");
        about.onUpdatePhotos(null);
        waitFor(() -> count("SELECT COUNT(*) FROM images") == 1);
        server.images.clear();
        server.images.addAll(served);
        assertEquals(served.subList(0, 1), images());
    }

    @Test
    public void trendsFromServerShowAsPopularity() throws Exception {
        server.views.clear();
        LocalDate lastWeek = LocalDate.now().minusWeeks(1);
        server.views.add(new ValmevexServer.View(1, "bg", lastWeek));
        server.views.add(new ValmevexServer.View(5, "bg", lastWeek));
        start();
        site("1");
        site("1");
        waitFor(() -> server.views.size() == 4);
        start();
        waitFor(() -> SiteRepository.findById("1").popularity.trend == 1);
        PoiItem five = SiteRepository.findById("5");
        assertEquals(Arrays.asList(2, -1, 0), Arrays.asList(SiteRepository.findById("1").popularity.weekVisits, five.popularity.trend, five.popularity.weekVisits));
        TextView trend = site("1").findViewById(R.id.tx_site_trend);
        assertEquals(main.getString(R.string.trend_visits, 2), trend.getText().toString());
        assertEquals(View.GONE, site("3").findViewById(R.id.site_info_popularity_container).getVisibility());
    }

    @Test
    public void uploadedPhotoIsInNextImagesList() throws Exception {
        start();
        File picture = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(main, ActivityUpload.class).putExtra("ImageUri", picture.getPath()).putExtra("SiteID", "4");
        final ActivityUpload upload = Robolectric.buildActivity(ActivityUpload.class, intent).setup().get();
        final int before = server.images.size();
        upload.OnUpload(null);
        waitFor(upload::isFinishing);
        final String link = server.images.get(before).split("\\|")[2];
        assertTrue(server.images.get(before).startsWith("4|"));
        start();
        waitFor(() -> SiteRepository.findById("4").getGalleryLinks().contains(link));
    }

    @Test
    public void aboutPingCountsAView() throws Exception {
        start();
        final int before = server.views.size();
        site("5");
        waitFor(() -> server.views.size() > before);
        ValmevexServer.View view = server.views.get(before);
        assertEquals(Arrays.asList(5, "bg", LocalDate.now()), Arrays.asList(view.siteId, view.lang, view.day));
    }

    @Test
    public void savedCrashIsSentOnNextStartAndDeleted() throws Exception {
        start();
        final File dir = new File(main.getFilesDir(), "crashes");
        new CrashReporter(dir.getPath(), "app", "device-token", "2.9", AppUtil.serverCallback)
                .saveCrash(new IllegalStateException("boom"));
        assertTrue(dir.list()[0].startsWith("crash-"));
        final int before = server.feedback.size();
        new CrashReporter(dir.getPath(), "app", "device-token", "2.9", AppUtil.serverCallback);
        waitFor(() -> server.feedback.size() > before && dir.list().length == 0);
        Map<String, String> sent = server.feedback.get(before);
        assertTrue(sent.get("message_text").startsWith("Exception info:\n\nboom\n\njava.lang.IllegalStateException: boom"));
        assertEquals("device-token", sent.get("token"));
    }
}
