/*
 * Tests the app's core against the local server that AppTest starts: the work database made from
 * the bundled one, site details, the images table, popularity trends and the view ping sent when a
 * site page opens. Each test starts ActivityMain with start(), then changes the server's maps and
 * lists or the database directly, and uses waitFor to run the main looper until log lines, prefs
 * or rows show the effect. The server is static and shared by every test in the run, so several
 * tests put back the server data they changed.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.turist.SiteRepository;
import app.core.turist.SiteRepository.PoiItem;
import app.server.ValmevexServer;
import app.valmevex.AppUtil;
import app.valmevex.Prefs;

/** The app's core: work database, details, photos, trends, pings. */
public class CoreTest extends AppTest {

    /**
     * Runs a one-value query on the app's open work database, so it is called only after start()
     * has opened it.
     */
    static long count(String sql) {
        return DatabaseUtils.longForQuery(AppUtil.workDatabase.database, sql, null);
    }

    /**
     * Builds the site page from an explicit intent with the site id as the "ID" extra and main as
     * context, so main must be started first; setup() takes the page through create, start and
     * resume, which is when it asks the server for details and pings a view.
     */
    ActivitySiteInfo site(String id) {
        Intent intent = new Intent(main, ActivitySiteInfo.class).putExtra("ID", id);
        return Robolectric.buildActivity(ActivitySiteInfo.class, intent).setup().get();
    }

    /**
     * One "SiteID|ImageOrder|Link" string per row, in the order the query returns them, so it can
     * be compared with server.images as a list.
     */
    static List<String> images() {
        return SiteRepository.column("SELECT SiteID || '|' || ImageOrder || '|' || Link FROM images");
    }

    @Test
    public void workDbMadeFromBundledOneAndReplacedByHigherVersion() throws Exception {
        start();
        File dir = main.getFilesDir();
        assertTrue(new File(dir, "valmevex_work.db").exists());
        assertEquals(6, count("SELECT COUNT(*) FROM obekti"));
        // A version below the bundled one makes the next start replace the work database, which
        // brings row 6 back and sets the version to 1.
        AppUtil.workDatabase.database.setVersion(0);
        AppUtil.workDatabase.database.execSQL("DELETE FROM obekti WHERE ID = 6");
        start();
        assertEquals(1, AppUtil.workDatabase.database.getVersion());
        assertEquals(6, count("SELECT COUNT(*) FROM obekti"));
        // At the same version the next start keeps the file, so this deletion survives: 6 rows
        // minus one gives 5.
        AppUtil.workDatabase.database.execSQL("DELETE FROM obekti WHERE ID = 6");
        start();
        assertEquals(5, count("SELECT COUNT(*) FROM obekti"));
        assertFalse(new File(dir, "valmevex.db").exists());
    }

    @Test
    public void detailsErrorReplyShowsAndKeepsNothing() throws Exception {
        start();
        // An error reply shows and keeps nothing, so the next opening asks again.
        String served = server.details.remove("4|bg");
        AppUtil.logLines.clear();
        TextView none = site("4").findViewById(R.id.txt_details);
        waitFor(() -> AppUtil.logLines.toString().contains("Incomplete site details"));
        server.details.put("4|bg", served);
        assertEquals(View.GONE, none.getVisibility());
        assertNull(SiteRepository.findById("4").getDetails());
    }

    @Test
    public void imagesTableRebuiltWhenServerStampIsNewerNotOnABadReply() throws Exception {
        start();
        // Before any reply is handled the stored stamp is 0 and the table holds the 3 bundled
        // rows.
        assertEquals(0, Prefs.getLong("IMAGES_SERVER_STAMP"));
        assertEquals(3, count("SELECT COUNT(*) FROM images"));
        start();
        waitFor(() -> Prefs.getLong("IMAGES_SERVER_STAMP") == server.imagesStamp);
        List<String> served = new ArrayList<>(server.images);
        assertEquals(served, images());

        // Emptying the table leaves the stored stamp unchanged, so the next start finds the
        // server's stamp no newer and rebuilds nothing: the rebuild follows the stamp, not the row
        // count.
        AppUtil.workDatabase.execDelete("DELETE FROM images", false);
        AppUtil.logLines.clear();
        start();
        waitFor(() -> AppUtil.logLines.contains("ImagesUpdater: No update necessary."));
        assertEquals(0, count("SELECT COUNT(*) FROM images"));

        main.getWindow().getDecorView().findViewWithTag("about").performClick();
        ActivityAbout about = next(main);
        // An entry "1|0" has no link part, which the app logs as a bad response.
        server.images.clear();
        server.images.add("1|0");
        AppUtil.logLines.clear();
        about.onUpdatePhotos(null);
        waitFor(() -> AppUtil.logLines.toString().contains("Bad response from server"));
        server.images.clear();
        server.images.addAll(served);

        // an error text with no entry keeps the images
        about.onUpdatePhotos(null);
        // With the served list back, the next update refills the table with exactly those rows.
        waitFor(() -> images().equals(served));
        server.images.clear();
        server.images.add("ERROR: list not ready");
        AppUtil.logLines.clear();
        about.onUpdatePhotos(null);
        waitFor(() -> AppUtil.logLines.toString().contains("Bad response from server"));
        // The error reply left the table as it was.
        assertEquals(served, images());
        server.images.clear();
        server.images.addAll(served);
    }

    @Test
    public void trendsFromServerShowAsPopularity() throws Exception {
        // The server's views are cleared so only this test's records count: one view last week for
        // each of sites 1 and 5.
        server.views.clear();
        LocalDate lastWeek = LocalDate.now().minusWeeks(1);
        server.views.add(new ValmevexServer.View(1, "bg", lastWeek));
        server.views.add(new ValmevexServer.View(5, "bg", lastWeek));
        start();
        site("1");
        site("1");
        // Two openings of site 1 add two pings, so the server holds 2 + 2 = 4 views.
        waitFor(() -> server.views.size() == 4);
        start();
        waitFor(() -> SiteRepository.findById("1").popularity.trend == 1);
        PoiItem five = SiteRepository.findById("5");
        // Site 1 went from 1 view last week to 2 this week, so its trend is 1; site 5 went from 1
        // to 0, so its trend is -1 with 0 visits.
        assertEquals(Arrays.asList(2, -1, 0), Arrays.asList(SiteRepository.findById("1").popularity.weekVisits, five.popularity.trend, five.popularity.weekVisits));
        TextView trend = site("1").findViewById(R.id.tx_site_trend);
        assertEquals(main.getString(R.string.trend_visits, 2), trend.getText().toString());
        // Site 3 has no views, so its page hides the popularity block.
        assertEquals(View.GONE, site("3").findViewById(R.id.site_info_popularity_container).getVisibility());
    }

    @Test
    public void aboutPingCountsAView() throws Exception {
        start();
        final int before = server.views.size();
        site("5");
        waitFor(() -> server.views.size() > before);
        ValmevexServer.View view = server.views.get(before);
        // The new record carries the opened site, the language "bg" and today's date.
        assertEquals(Arrays.asList(5, "bg", LocalDate.now()), Arrays.asList(view.siteId, view.lang, view.day));
    }
}
