/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is stored in AppUtil and passed
 * to AppUtil.registerToken. Each incoming data message becomes a local notification built with
 * NotificationHelper. Tapping that notification opens ActivityMain with the message's action,
 * title, body and an optional site id as extras.
 */
package es.garlelor.valmevex;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.Log2;
import app.valmevex.AppUtil;
import app.valmevex.NotificationHelper;

public class FireBaseMessaging extends FirebaseMessagingService {

    public FireBaseMessaging() {
    }

    @Override
    public void onNewToken(String s) {
        // The token is kept in AppUtil.firebaseToken before registration, and only its first and
        // last ten characters go to the log.
        AppUtil.firebaseToken = s;
        logMessage("New token received: "+s.substring(0, 10)+"..."+s.substring(s.length()-10));
        AppUtil.registerToken(s);
        super.onNewToken(s);
    }


    public final void logMessage(String message) {
        Log2.log("FireBase: ", message);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        logMessage("Message received.");
        String action = remoteMessage.getData().get("action");
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String siteID = null;
        // The site id is read only when the action is "site"; for any other action, or none, the
        // SiteID extra stays null.
        if (action != null && action.equals("site")) {
            siteID = remoteMessage.getData().get("action_destination");
        }

        logMessage(String.format("Title: %s, Message %s", title, message));

        // make notification...
        Context context = getApplicationContext();
        NotificationHelper.ChannelConfig config = new NotificationHelper.ChannelConfig("CHANNEL_MESSAGES",
                context.getResources().getString(R.string.notify_channel_title),
                context.getResources().getString(R.string.notify_channel_desc));
        NotificationHelper helper = new NotificationHelper(context, config);
        Intent notificationIntent = new Intent(helper.context, ActivityMain.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.putExtra("Action", "message");
        notificationIntent.putExtra("Title", title);
        notificationIntent.putExtra("Message", message);
        notificationIntent.putExtra("SiteID", siteID);
        // With SINGLE_TOP and CLEAR_TOP, an ActivityMain already in the task is reused and any
        // activities above it are closed, instead of stacking a new instance.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Prepare the shortened message
        String shortBody = message.length() > 50 ? message.substring(0, 50) + "..." : message;

        // The notification text is cut to 50 characters plus "...", so a 60-character message
        // shows as 53 characters, while the intent still carries the full message.
        helper.showNotification(title, shortBody, R.drawable.valmevex_icon, notificationIntent);
    }

}
