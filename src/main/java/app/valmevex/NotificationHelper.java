/*
 * Posts simple notifications on one channel. The constructor registers that channel on systems
 * that support channels. showNotification then builds each notification that opens a given intent
 * when tapped, and gives each one its own numeric id.
 */
package app.valmevex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NotificationHelper
{
	public Context context;

    public ChannelConfig channel;
	
	public int notificationCount = 0;

	/**
	 * Holds the id, name and description of the channel. The id is also what the builder uses to
	 * attach notifications to it.
	 */
	public static class ChannelConfig
	{
    	public String channelId;
    	public String channelName;
    	public String channelDescription;
		
    	public ChannelConfig(String id, String name, String desc)
		{
    		this.channelId = id;
    		this.channelName = name;
    		this.channelDescription = desc;
		}
	}

	
	public NotificationHelper(Context _context, ChannelConfig channel)
	{
		notificationCount = 0;
		this.channel = channel;
		context = _context;

        // Notification channels exist only from Android O onward. On older systems the builder
        // ignores the channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            CharSequence name = channel.channelName;
            String description = channel.channelDescription;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel chan = new NotificationChannel(channel.channelId, name, importance);
            chan.setDescription(channel.channelDescription);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(chan);
        }
	}

	public final void showNotification(String title, String content, int icon, Intent intent)
	{
		// Ids count up from 1 per helper instance, so notifications from one helper do not replace
		// each other. A new helper starts again at 1 and reuses those ids.
		notificationCount++;

        // With request code 0 and FLAG_UPDATE_CURRENT, matching intents share one PendingIntent,
        // and its extras are replaced by the most recent call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.channelId);

		builder.setSmallIcon(icon);
		builder.setContentTitle(title);
		builder.setContentText(content);
		builder.setPriority(NotificationCompat.PRIORITY_DEFAULT); 
		builder.setContentIntent(contentIntent);
		// Tapping the notification also dismisses it.
		builder.setAutoCancel(true);
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from (context);
		notificationManager.notify(notificationCount, builder.build());
	}
}
