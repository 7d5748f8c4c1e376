/*
 * Tests FireBaseMessaging and ProximityService: a new token registered with the server once and
 * again after it is cleared, a data message shown as a notification that opens the message, and
 * nearby sites notified at most once a day in daytime. startApp keeps the ActivityController so
 * open() can hand a notification's saved intent to the running ActivityMain through newIntent, as
 * for a single-top activity on top, and then build the screen it started. notifications reads the
 * shadow NotificationManager of main.
 */
package es.garlelor.valmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.valmevex.AppUtil;
import app.valmevex.LocationTracker;
import app.valmevex.Prefs;

public class MessagingTest extends AppTest {

    /**
     * Set only by startApp; open() needs it, so tests that open a notification start with startApp
     * rather than start().
     */
    ActivityController<ActivityMain> controller;

    ShadowNotificationManager notifications() {
        return shadowOf(main.getSystemService(NotificationManager.class));
    }

    /** Opens the notification's intent as the system does: ActivityMain is on top and single-top. */
    <T extends Activity> T open(Notification notification) throws Exception {
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        return next(main);
    }

    void startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(ActivityMain.class, launcher).setup();
        main = controller.get();
    }

    @Test
    public void newTokenIsRegisteredOnceAndAgainAfterClearToken() throws Exception {
        AppUtil.mainActivity = null; // a new process, started for the messaging service alone
        // nanoTime makes the token unique, so a token left in the shared server's set by another
        // test cannot match.
        String token = "token-" + System.nanoTime() + "-of-this-device";
        Robolectric.buildService(FireBaseMessaging.class).create().get().onNewToken(token);
        assertEquals(token, AppUtil.firebaseToken);
        waitFor(() -> Prefs.getInt("MOTHER_WAS_INFORMED") == 1);
        // Removing it lets the later checks tell whether the token is sent again.
        assertTrue(server.deviceTokens.remove(token));

        startApp(); // informed already: not sent
        // The wait and idle give a repeated registration time to reach the server before its
        // absence is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.deviceTokens.contains(token));

        main.onOpen(main.getWindow().getDecorView().findViewWithTag("about"));
        ActivityAbout about = next(main);
        ArrayList<View> found = new ArrayList<>();
        about.findViewById(R.id.layer_debug).findViewsWithText(found, "Clear token", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Clearing the token resets the informed flag to 0, so the next start sends the token
        // again and sets the flag back to 1.
        assertEquals(0, Prefs.getInt("MOTHER_WAS_INFORMED"));
        start();
        waitFor(() -> server.deviceTokens.contains(token));
        waitFor(() -> Prefs.getInt("MOTHER_WAS_INFORMED") == 1);
    }

    @Test
    public void dataMessageBecomesNotificationThatShowsAndStoresIt() throws Exception {
        startApp();
        String body = "Водопадът Бяла вода е отворен за посетители от днес до края на сезона.";
        Bundle data = new Bundle();
        data.putString("title", "Нов сезон");
        data.putString("message", body);
        data.putString("action", "site");
        data.putString("action_destination", "3");
        Robolectric.buildService(FireBaseMessaging.class).create().get().onMessageReceived(new RemoteMessage(data));

        List<Notification> shown = notifications().getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Нов сезон", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body is longer than 50 characters, so the notification text is its first 50
        // characters followed by "...", while the message screen shows it whole.
        assertEquals(body.substring(0, 50) + "...", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        ActivityMessage message = open(shown.get(0));
        assertEquals("Нов сезон", ((TextView) message.findViewById(R.id.txt_msg_title)).getText().toString());
        assertEquals(body, ((TextView) message.findViewById(R.id.txt_msg_text)).getText().toString());
    }

    @Test
    public void nearbySitesAreNotifiedOncePerDayInDaytime() throws Exception {
        startApp();
        TimeZone zone = TimeZone.getDefault();
        ServiceController<ProximityService> started = Robolectric.buildService(ProximityService.class).create().startCommand(0, 1);
        ProximityService service = started.get();
        try {
            // The service's Timer keeps its tasks in a private queue; reflection reads the queue
            // and then its task array to take the task at index 1, which the test runs by hand as
            // one tick.
            Field queue = Timer.class.getDeclaredField("queue");
            queue.setAccessible(true);
            Object tasks = queue.get(service.timer);
            Field array = tasks.getClass().getDeclaredField("queue");
            array.setAccessible(true);
            TimerTask tick = ((TimerTask[]) array.get(tasks))[1];
            // Destroying the service cancels its timer, so scheduling afterwards throws and the
            // ticks below run only when called, with no timing race.
            started.destroy(); // the system ends the service: its timer ends too
            assertThrows(IllegalStateException.class, () -> service.timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000));

            Location varna = new Location("gps");
            varna.setLatitude(43.2040);
            varna.setLongitude(27.9200);
            // Sites 5 and 6 are within 5 km, but 6 is hidden, so only one site can be notified.
            LocationTracker.lastLocation = varna; // sites 5 and 6 (hidden) within 5 km
            LocationTracker.lastSource = 1;
            // Setting the default zone's offset to (22 - utc) hours makes local time 22:00; for
            // utc 10 the offset is 12 hours, for utc 23 it is -1 hour.
            int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);

            // quiet: at 22:00, when told not to notify, with the location daemon off
            TimeZone.setDefault(new SimpleTimeZone((22 - utc) * 3600000, "22h"));
            tick.run();
            TimeZone.setDefault(new SimpleTimeZone((15 - utc) * 3600000, "15h"));
            Prefs.putInt("DONT_NOTIFY_FOR_NEARBY", 1);
            tick.run();
            Prefs.putInt("DONT_NOTIFY_FOR_NEARBY", 0);
            LocationTracker.lastSource = 0;
            tick.run();
            // Each of the three quiet cases neither notifies nor writes a record.
            assertEquals(0, notifications().size());
            assertTrue(Prefs.getStringList("NOTIFY_RECORDS").isEmpty());

            // notified once a day
            LocationTracker.lastSource = 1;
            // At 15:00, with notifying allowed and the location source back to 1, one notification
            // is shown and one record starting with site 5 is written.
            tick.run();
            List<Notification> shown = notifications().getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("Обекти в радиус 5 км", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Наблизо: 1 обект за посещение", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            List<String> records = Prefs.getStringList("NOTIFY_RECORDS");
            assertEquals(1, records.size());
            assertTrue(records.get(0).startsWith("5|"));
            main.getSystemService(NotificationManager.class).cancelAll();
            // A second tick on the same day shows nothing and leaves the record as it was.
            tick.run();
            assertEquals(0, notifications().size());
            assertEquals(records, Prefs.getStringList("NOTIFY_RECORDS"));
            // notified on this day of last month: again
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.add(Calendar.MONTH, -1);
            // A record for site 5 dated a month back does not block today's notification, and it
            // is replaced by a new record.
            String before = "5|" + lastMonth.getTimeInMillis() + "|1";
            Prefs.putStringList("NOTIFY_RECORDS", Collections.singletonList(before));
            tick.run();
            assertEquals(1, notifications().size());
            records = Prefs.getStringList("NOTIFY_RECORDS");
            assertEquals(1, records.size());
            assertFalse(records.contains(before));

            ActivitySiteList nearby = open(shown.get(0));
            // The nearby notification opens the list with listType 1.
            assertEquals(1, nearby.listType);
        } finally {
            // The default zone is static for the whole JVM, so it is restored even when an
            // assertion fails.
            TimeZone.setDefault(zone);
            service.timer.cancel();
        }
    }
}
