package app.util;

import android.util.Log;

import app.valmevex.AppUtil;

/**
 * The app's one logger: each line goes to the system log and to AppUtil.logLines, which the log
 * view shows. Tags end with ": ", so a line reads "Tag: message".
 */
public class Log2
{
	public static void log(String tag, String msg)
	{
		Log.i("Valmevex", tag + msg);
		AppUtil.logLines.add(tag + msg);
	}
}
