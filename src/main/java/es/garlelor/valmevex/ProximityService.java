/*
 * Background service that, once started, runs a timer task every minute, looks up nearby sites and
 * posts one notification summarising those not yet notified today. The task acts only when
 * LocationTracker.lastSource is 1, inside the allowed hours, and when the DONT_NOTIFY_FOR_NEARBY
 * preference is not 1. Per-site notification times are kept as "id|millis|1" strings in the
 * NOTIFY_RECORDS preference list. That list filters sites before notifying and is updated
 * afterwards. The timer is created on the first onStartCommand and cancelled in onDestroy.
 */
package es.garlelor.valmevex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.turist.SiteRepository;
import app.util.Log2;
import app.valmevex.AppUtil;
import app.valmevex.LocationTracker;
import app.valmevex.NotificationHelper;
import app.valmevex.common.NotifyRecord;
import app.valmevex.Prefs;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProximityService extends Service {

    /**
     * Null until the first onStartCommand; once it is set, later start commands do not schedule a
     * second task.
     */
    public Timer timer;

    /**
     * Lets the anonymous TimerTask log through the service instance that owns it.
     */
    public static void relayLog(ProximityService that, String message) {
        that.logInfo(message);
    }

    public ProximityService() {
    }

    @Override
    public void onCreate() {
        logInfo("Background process created");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        logInfo("Background process destroyed :(");
        // Cancelling stops the repeating check, so the timer thread does not keep running after
        // the service is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        logInfo("onStartCommand called and returning to be STICKY");

        if (timer == null) {
            timer = new Timer();
            TimerTask timerTask = new TimerTask(){
                @Override
                public void run() {
                    if (LocationTracker.lastSource == 1) {
                        // Check for business hours to avoid nighttime notifications
                        Calendar cal = Calendar.getInstance();
                        // Only hours 10 through 20 pass, so a run at 20:45 may notify, while runs
                        // at 21:00 or 09:59 return early.
                        if (cal.get(Calendar.HOUR_OF_DAY) < 10 || cal.get(Calendar.HOUR_OF_DAY) > 20) {
                            relayLog(ProximityService.this, "We're outside of allowed notification hours and I will not notify");
                            return;
                        }
                        if (Prefs.getInt("DONT_NOTIFY_FOR_NEARBY") == 1) {
                            relayLog(ProximityService.this, "DONT_NOTIFY_FOR_NEARBY is set to 1 and I will not notify");
                            return;
                        }
                        int radius = Prefs.getInt("RADIUS_FOR_NEARBY");
                        // The stored radius is multiplied by 1000 for the query, so a setting of 5
                        // is passed as 5000, while the title below shows the unscaled 5.
                        SiteRepository.SiteFilter query = new SiteRepository.SiteFilter(null, null, radius * 1000, 1);
                        List<SiteRepository.PoiItem> resArray = SiteRepository.getNearby(query);
                        List<SiteRepository.PoiItem> toBeNotifiedSites = new ArrayList<>();
                        for (SiteRepository.PoiItem s : resArray) {
                            boolean recordExists = false;
                            // The result of NotifyRecord.indexOf is used directly as a position in
                            // the NOTIFY_RECORDS list; -1 means the site has no record.
                            int recordIndex = NotifyRecord.indexOf(s.id, 1);
                            if (recordIndex > -1) {
                                List<String> notifyRecords = Prefs.getStringList("NOTIFY_RECORDS");
                                NotifyRecord recordEntry = NotifyRecord.parse(notifyRecords.get(recordIndex));
                                // A site counts as already notified when its record is of today's date.
                                DateFormat day = DateFormat.getDateInstance();
                                // Comparing formatted dates ignores the time of day, so any record
                                // from yesterday no longer blocks the site, but one from earlier
                                // today does.
                                if (recordEntry != null && day.format(recordEntry.date).equals(day.format(new Date()))) recordExists = true;
                            }
                            // Hidden sites are never notified, whatever their record says.
                            if (!recordExists && !s.isHidden()) toBeNotifiedSites.add(s);
                        }

                        if (toBeNotifiedSites.size() < 1) {
                            relayLog(ProximityService.this, "No sites around to notify about -- exiting");
                            return;
                        }

                        NotificationHelper.ChannelConfig config = new NotificationHelper.ChannelConfig("CHANNEL_NEARBY",
                                AppUtil.getResString(R.string.notify_channel_title),
                                AppUtil.getResString(R.string.notify_channel_desc));
                        NotificationHelper helper = new NotificationHelper(getApplicationContext(), config);
                        String title = String.format(AppUtil.getResString(R.string.notify_near_title), radius);
                        // The count fills the first format argument, and the plural suffix is
                        // empty for exactly one site and the notify_near_plural string otherwise.
                        String message = String.format(AppUtil.getResString(R.string.notify_near_body),
                                toBeNotifiedSites.size(),
                                toBeNotifiedSites.size() == 1 ? "" : AppUtil.getResString(R.string.notify_near_plural));

                        // The Intent to launch our activity if the user selects this notification
                        Intent notificationIntent = new Intent(helper.context, ActivityMain.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        notificationIntent.putExtra("Action", "nearby");
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // The notification is posted before the records are updated, so records
                        // are written only after the notification call has returned.
                        helper.showNotification(title, message, R.drawable.valmevex_icon, notificationIntent);

                        // Adjust the record for all these sites
                        for (SiteRepository.PoiItem s : toBeNotifiedSites) {
                            String siteID = s.id;
                            List<String> notifyRecords = Prefs.getStringList("NOTIFY_RECORDS");
                            int recordIndex = NotifyRecord.indexOf(siteID, 1);
                            // The site's existing record is removed before the new one is
                            // appended, which replaces it rather than adding a duplicate. The list
                            // is read and saved again for each site, so every pass starts from the
                            // stored list.
                            if (recordIndex > -1) notifyRecords.remove(recordIndex);
                            notifyRecords.add(String.format("%s|%s|%s", siteID, new Date().getTime(), 1));
                            Prefs.putStringList("NOTIFY_RECORDS", notifyRecords);
                        }

                        relayLog(ProximityService.this, "Sites near me are " + toBeNotifiedSites.size());
                    } else {
                        relayLog(ProximityService.this, "Can't run because location daemon is off");
                    }
                }
            };
            // delay for 60 sec (60,000 milliseconds.) and repeat every 60 sec
            timer.schedule(timerTask, 60000, 60000);
        } else {
            logInfo("Timer appears to have already been set so won't set it again -- bye");
        }
        // START_STICKY asks the system to restart the service after it is killed; the timer check
        // above then decides whether a task gets scheduled.
        return START_STICKY;
    }

    public final void logInfo(String message) {
        Log2.log("ProximityService: ", message);
    }
}
