package es.garlelor.valmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.server.ValmevexServer;
import app.valmevex.AppUtil;
import app.valmevex.EventQueue;
import app.valmevex.LocationTracker;

/**
 * Shared set-up of the app's tests: the server replacement on this machine, and ActivityMain
 * started from its launcher intent as a person opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static ValmevexServer server;
    public ActivityMain main;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ValmevexServer.start(0);
            System.setProperty("valmevex.server", server.url);
        }
        LocationTracker.lastLocation = null;
        LocationTracker.lastSource = 0;
        EventQueue.events.clear();
        AppUtil.firebaseToken = null;
    }

    public ActivityMain start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main = Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
        return main;
    }

    /** Runs the main looper until the condition holds (server replies arrive there). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call())
            throw new AssertionError("condition not met in time");
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
