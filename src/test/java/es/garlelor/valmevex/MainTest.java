/*
 * Tests the main screen: its cards, the sort and region spinners whose choices survive a restart,
 * the filter bar hidden by a swipe and shown by the menu button, the entries that open other
 * screens, the crash file sent at the next start, and the location request. The helper ids reads
 * the card adapter's order and entry finds an entry by tag. Each test opens screens through
 * start() and next() from AppTest.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.core.turist.SiteRepository;
import app.valmevex.LocationTracker;
import app.valmevex.SmallCardAdapter;

public class MainTest extends AppTest {

    /**
     * Reads the adapter's card list, not the laid-out rows, so cards scrolled off the screen count
     * too; ids are joined with commas.
     */
    static String ids(ActivityMain main) {
        List<String> ids = new ArrayList<>();
        for (SiteRepository.PoiItem site : ((SmallCardAdapter) main.recyclerView.getAdapter()).cards)
            ids.add(site.id);
        return String.join(",", ids);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The main screen's entry of the tag (cards are tagged too, with their site ids). */
    View entry(String tag) {
        // Entries sit in the fourth and fifth children of the card list's parent, searched in that
        // order; limiting the search to them keeps a card tagged with a site id from matching the
        // entry with the same tag. Returns null if neither holds the tag.
        ViewGroup screen = (ViewGroup) main.recyclerView.getParent();
        View row = screen.getChildAt(3).findViewWithTag(tag);
        return row != null ? row : screen.getChildAt(4).findViewWithTag(tag);
    }

    @Test
    public void startShowsSitesAsCardsThatOpenTheirPage() throws Exception {
        start();
        // no location yet: all sites in name order
        assertEquals("3,1,4,5,6,2", ids(main));
        // The first card is site 3, the first by name, and its page opens with that site.
        main.recyclerView.getChildAt(0).performClick();
        ActivitySiteInfo info = next(main);
        assertEquals("3", info.site.id);
        assertEquals("Водопад Бяла вода", text(info, R.id.txt_info_name));
    }

    @Test
    public void sortAndRegionFilterTheCardsAndAreKept() throws Exception {
        start();
        ((Spinner) main.findViewById(R.id.spi_sort)).setSelection(2); // by object number
        // The spinner's listener runs through the main looper, so it is idled before the order is
        // read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals("2,4,1,6,3,5", ids(main));
        ((Spinner) main.findViewById(R.id.spi_main_region)).setSelection(1); // Варна
        shadowOf(main.getMainLooper()).idle();
        assertEquals("6,5", ids(main));

        start();
        // Spinner position 2 is stored as sort order 3, and both choices come back after the
        // restart.
        assertEquals(3, main.sortOrder);
        assertEquals("Варна", main.selectedRegion);
        assertEquals("6,5", ids(main));

        View filter = main.findViewById(R.id.layout_filter);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // a right swipe over a card
        long t = SystemClock.uptimeMillis();
        int y = 100;
        // All three events share the down time t and keep y fixed, so the finger moves right from
        // x 10 to x 300 with no vertical part.
        main.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        main.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, y, 0));
        main.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, y, 0));
        assertEquals(View.GONE, filter.getVisibility());
        main.findViewById(R.id.btn_sub_menu).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        start();
        String[] tags = {"1", "2", "3", "4", "map", "chrono", "messages", "about"};
        Class<?>[] screens = {ActivitySiteList.class, ActivitySiteList.class, ActivitySiteList.class,
                ActivitySiteList.class, ActivityMap.class, ActivityChrono.class, ActivityMessages.class, ActivityAbout.class};
        // The nearby, visited and wish lists are empty at a fresh start with no location or marks;
        // the fourth lists all six sites.
        int[] listed = {0, 0, 0, 6};
        for (int i = 0; i < tags.length; i++) {
            entry(tags[i]).performClick();
            Activity screen = next(main);
            assertEquals(screens[i], screen.getClass());
            if (i < 4) {
                // Entry tag "1" to "4" opens the list whose listType is that number, i + 1.
                assertEquals(i + 1, ((ActivitySiteList) screen).listType);
                assertEquals(listed[i], ((ActivitySiteList) screen).sites.size());
            }
        }
    }

    @Test
    public void savedCrashIsSentAtNextStartAndDeleted() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The app's own handler is installed only after clearing, so the handler read after
        // start() is the app's; the old one is restored in finally for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        try {
            start();
            long at = new Date().getTime();
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("crash at the main screen 7"));
            File dir = new File(main.getFilesDir(), "crashes");
            assertEquals(1, dir.list().length);
            // The file name holds the crash time to the second, so it must lie within 5 seconds of
            // the time taken just before.
            Date named = new SimpleDateFormat("'crash-'yyyyMMdd-HHmmss'.txt'").parse(dir.list()[0]);
            assertTrue(Math.abs(named.getTime() - at) < 5000);
            start();
            // startServer cleared firebaseToken, so the crash is sent with the "token_not_set_yet"
            // token.
            waitFor(() -> server.feedback.stream().anyMatch(f -> f.get("message_text").contains("crash at the main screen 7")
                    && f.get("token").equals("token_not_set_yet")));
            waitFor(() -> dir.list().length == 0);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void startAsksForLocationRunsTheDaemonAndProximityService() throws Exception {
        start();
        // Without location permissions the first start opens ActivityLocation; once they are
        // granted a start opens no screen.
        assertEquals(1, LocationTracker.lastSource);
        assertEquals(ProximityService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(ActivityLocation.class, next(main).getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ActivityLocation.PERMISSIONS);
        start();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
