package app.valmevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.turist.SiteRepository.PoiItem;
import app.purchase.AdManager;
import app.purchase.ServerTask;
import app.util.Log2;

import es.garlelor.valmevex.ActivityMain;
import es.garlelor.valmevex.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's shared statics, set going by ActivityMain at start.
 */
public class AppUtil
{
	public interface MessageLogger extends AdManager.AdLogger
	{
		void log(String message);
	}

	public interface AdsEnabledProvider extends AdManager.AdsEnabledChecker
	{
		boolean adsEnabled();
	}

	public static ActivityMain mainActivity;
	public static WorkDatabase workDatabase;
	/** The log view's lines; any thread may add to them. */
	public static List<String> logLines = new CopyOnWriteArrayList<>();
	/** Site type names mapped to their type values. */
	public static Map<String, String> siteTypes = new HashMap<>();
	public static String pendingMessage;
	public static String firebaseToken;
	public static String appVersion = "2.9";

	public static ServerTask.TaskLogger serverCallback = new ServerTask.TaskLogger()
	{
		@Override
		public void log(String message)
		{
			Log2.log("Server: ", message);
		}
	};

	/** Banners are off while the ads-free purchase is active. */
	public static AdManager.AdConfig adsBanner = new AdManager.AdConfig(new MessageLogger()
	{
		@Override
		public void log(String message)
		{
			Log2.log("Ads: ", message);
		}
	}, new AdsEnabledProvider()
	{
		@Override
		public boolean adsEnabled()
		{
			return Prefs.getInt("valmevex_ads_free") != 1;
		}
	}, "valmevex-banner", "valmevex");

	public static String getResString(int id)
	{
		return mainActivity.getString(id);
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void log(String message)
	{
		Log2.log("Valmevex: ", message);
	}

	/**
	 * A screen's header: its title and the sub menu button, hidden until a screen shows it.
	 */
	public static View createHeader(String title)
	{
		View header = LayoutInflater.from(mainActivity).inflate(R.layout.inflate_header, null);
		((TextView) header.findViewById(R.id.txt_header_title)).setText(title);
		return header;
	}

	public static void addHeader(LinearLayout layout, String title)
	{
		layout.addView(createHeader(title));
	}

	/**
	 * One site as a list row (inflate_poi_info).
	 */
	public static ConstraintLayout createPoiView(PoiItem site)
	{
		PoiListAdapter adapter = new PoiListAdapter(Collections.singletonList(site), null);
		PoiListAdapter.PoiViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(mainActivity), 0);
		adapter.onBindViewHolder(holder, 0);
		holder.itemView.setClickable(false); // taps go to the view that holds it
		return (ConstraintLayout) holder.itemView;
	}

	/**
	 * Tells the server this device's messaging token; MOTHER_WAS_INFORMED turns 1 when it takes it.
	 */
	public static void registerToken(String token)
	{
		ServerTask task = new ServerTask().new ServerRequest(serverCallback, "es.garlelor.valmevex", appVersion, "release");
		task.action = "register";
		task.params.put("token", token);
		task.request(new ServerTask.TaskResponseHandler()
		{
			@Override
			public void onResponse(String response)
			{
				if ("OK".equals(response))
					Prefs.putInt("MOTHER_WAS_INFORMED", 1);
			}
		});
	}
}
