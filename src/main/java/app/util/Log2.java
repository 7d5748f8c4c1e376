package app.util;

import android.util.Log;

import app.valmevex.AppUtil;
import app.valmevex.Prefs;

/**
 * The app's one logger: each line goes to AppUtil.logLines, which the log view shows, and also to
 * the system log while About's local debug log switch (DEBUG_LOCAL_LOG) is on. Tags end with ": ",
 * so a line reads "Tag: message".
 */
public class Log2
{
	public static void log(String tag, String msg)
	{
		if (Prefs.getInt("DEBUG_LOCAL_LOG") == 1)
			Log.i("Valmevex", tag + msg);
		AppUtil.logLines.add(tag + msg);
	}
}
