package app.valmevex;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings on SharedPreferences. A key never written reads its first-run value, or 0.
 * String lists are kept as JSON arrays. The settings file is reached through the application's
 * context, which ValmevexApplication sets before any screen or service starts.
 */
public class Prefs
{
	public static final Map<String, Long> firstRun = new HashMap<>();
	public static Context context;

	static
	{
		firstRun.put("MAP_TYPE", 1L);
		firstRun.put("RADIUS_FOR_NEARBY", 5L);
		firstRun.put("SORT_ORDER", 1L);
		firstRun.put("IMAGES_SERVER_STAMP", -1L);
	}

	public static SharedPreferences prefs()
	{
		return context.getSharedPreferences("valmevex", Context.MODE_PRIVATE);
	}

	public static int getInt(String key)
	{
		return prefs().getInt(key, firstRun.getOrDefault(key, 0L).intValue());
	}

	public static void putInt(String key, int value)
	{
		prefs().edit().putInt(key, value).apply();
	}

	public static long getLong(String key)
	{
		return prefs().getLong(key, firstRun.getOrDefault(key, 0L));
	}

	public static void putLong(String key, long value)
	{
		prefs().edit().putLong(key, value).apply();
	}

	public static List<String> getStringList(String key)
	{
		List<String> list = new ArrayList<>();
		try
		{
			JSONArray array = new JSONArray(prefs().getString(key, "[]"));
			for (int i = 0; i < array.length(); i++)
				list.add(array.getString(i));
		}
		catch (JSONException e)
		{
			AppUtil.log("Prefs: unreadable list " + key);
		}
		return list;
	}

	public static void putStringList(String key, List<String> list)
	{
		prefs().edit().putString(key, new JSONArray(list).toString()).apply();
	}
}
