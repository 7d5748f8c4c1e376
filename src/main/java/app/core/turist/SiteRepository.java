/*
 * Builds site objects from the work database and keeps per-site user marks in Prefs. query turns
 * each row of a sites select into a PoiItem, adding the straight-line distance from
 * LocationTracker.lastLocation when one is known. getSites builds that select from a SiteFilter
 * and sorts the result, and getVisited and getNearby narrow getSites further. PoiItem reads and
 * writes its visited and wish-to-visit marks straight in Prefs string lists, so every call sees
 * the latest stored state, and its details and gallery come from further queries. Every query goes
 * through AppUtil.workDatabase, which must be set before any call.
 */
package app.core.turist;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import app.valmevex.AppUtil;
import app.valmevex.LocationTracker;
import app.valmevex.Prefs;

import es.garlelor.valmevex.R;

import java.text.Collator;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's sites: read from the work database (obekti, trends, images) and from Prefs (visited
 * and wish-to-visit marks), with distances from LocationTracker.lastLocation.
 */
public class SiteRepository
{
	/**
	 * A null region or type matches all; distance (metres) limits only the nearby list; sortMode 1
	 * sorts by distance, 2 by name, 3 by object number.
	 */
	public static class SiteFilter
	{
		public String region;
		public String type;
		public long distance;
		public int sortMode;

		public SiteFilter(String region, String type, long distance, int sortMode)
		{
			this.region = region;
			this.type = type;
			this.distance = distance;
			this.sortMode = sortMode;
		}
	}

	public static class Link
	{
		public String url;
		public String lang;

		public Link(String url, String lang)
		{
			this.url = url;
			this.lang = lang;
		}

		public String getUrl()
		{
			return url;
		}
	}

	/**
	 * Visits of this week and the trend against the last week, from the trends table; a trend of 0
	 * shows no popularity.
	 */
	public static class Popularity
	{
		public int trend;
		public int weekVisits;

		/**
		 * Puts weekVisits into the trend_visits resource's format, so the text shows this week's
		 * count.
		 */
		public void showTrend(TextView view)
		{
			view.setText(String.format(AppUtil.getResString(R.string.trend_visits), weekVisits));
		}

		public Bitmap getTrendImage()
		{
			// Any positive trend picks the up arrow; zero or a negative trend picks the down one.
			return BitmapFactory.decodeResource(AppUtil.mainActivity.getResources(),
					trend > 0 ? R.drawable.trend_up : R.drawable.trend_down);
		}
	}

	public static class PoiItem
	{
		public String id;
		public String name;
		public String city;
		public String address;
		public String phones;
		public String typeName;
		public int objectNo;
		public boolean hidden;
		public double latitude;
		public double longitude;
		/** Metres from the last location; null without one. */
		public Float distance;
		public Popularity popularity = new Popularity();

		/**
		 * Index of this site's "siteID|epochMillis|1" entry in VISITED_PLACES, -1 when none.
		 */
		public int getVisitedIndex()
		{
			// Entries are matched on the text before the first '|', so "s1|123|1" is found for id
			// "s1"; the first match wins.
			List<String> visited = Prefs.getStringList("VISITED_PLACES");
			for (int i = 0; i < visited.size(); i++)
			{
				if (visited.get(i).split("\\|")[0].equals(id))
					return i;
			}
			return -1;
		}

		public boolean isVisited()
		{
			return getVisitedIndex() > -1;
		}

		public void setVisited(boolean visited)
		{
			setVisited(visited, new Date());
		}

		/**
		 * Replaces the site's entry; a visited site gets one with the given date.
		 */
		public void setVisited(boolean visited, Date date)
		{
			// getVisitedIndex reads the same stored list, so its index points into this copy;
			// removing before adding keeps at most one entry per site.
			List<String> places = Prefs.getStringList("VISITED_PLACES");
			int index = getVisitedIndex();
			if (index > -1)
				places.remove(index);
			if (visited)
				places.add(String.format("%s|%s|1", id, date.getTime()));
			Prefs.putStringList("VISITED_PLACES", places);
		}

		/**
		 * The visit's day in the long date format, null when not visited.
		 */
		public String getVisitedDate()
		{
			int index = getVisitedIndex();
			if (index < 0)
				return null;
			// The second field is the epoch-millis time that setVisited wrote.
			String millis = Prefs.getStringList("VISITED_PLACES").get(index).split("\\|")[1];
			return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(Long.parseLong(millis)));
		}

		public boolean isWishToVisit()
		{
			return Prefs.getStringList("WISH_TO_VISIT").contains(id);
		}

		public void setWishToVisit(boolean wish)
		{
			List<String> wishes = Prefs.getStringList("WISH_TO_VISIT");
			// Removing first keeps the id in the list at most once, whichever way the mark is set.
			wishes.remove(id);
			if (wish)
				wishes.add(id);
			Prefs.putStringList("WISH_TO_VISIT", wishes);
		}

		public boolean isHidden()
		{
			return hidden;
		}

		/**
		 * Details text kept once fetched from the server; null until then.
		 */
		public String getDetails()
		{
			// An id with no row gives an empty list, hence null; a row whose Details is null also
			// yields null.
			List<String> details = column("SELECT Details FROM obekti WHERE ID = ?", id);
			return details.isEmpty() ? null : details.get(0);
		}

		public void setDetails(String details)
		{
			// Writes the text into this site's row through bound arguments, so quotes in it need
			// no escaping.
			AppUtil.workDatabase.database.execSQL("UPDATE obekti SET Details = ? WHERE ID = ?", new Object[] { details, id });
		}

		public List<String> getGalleryLinks()
		{
			return column("SELECT Link FROM images WHERE SiteID = ? ORDER BY ImageOrder", id);
		}

		public String getDistanceText()
		{
			if (distance == null)
				return null;
			// Metres become kilometres with one decimal, in US format so the separator is a dot:
			// 2345 m gives 2.3 followed by the unit, placed into the distance resource's format.
			return String.format(AppUtil.getResString(R.string.distance), String.format(Locale.US, "%.1f км", distance / 1000));
		}

		public String getObjectNumber()
		{
			return String.valueOf(objectNo);
		}

		public String getTypeName()
		{
			return typeName;
		}

		public LatLng getLatLng()
		{
			return new LatLng(latitude, longitude);
		}

		public BitmapDescriptor getMarkerIcon()
		{
			return new BitmapDescriptor(BitmapFactory.decodeResource(AppUtil.mainActivity.getResources(), R.drawable.marker_site));
		}
	}

	/**
	 * The LEFT JOIN keeps sites that have no trends row; their ThisWeek and Trend come back null,
	 * which Cursor.getInt in query reads as 0.
	 */
	public static final String SELECT_SITES = "SELECT o.*, t.ThisWeek, t.Trend FROM obekti o LEFT JOIN trends t ON t.SiteID = o.ID";

	public static PoiItem findById(String id)
	{
		if (id == null)
			return null;
		// Only the first row is used if several rows share the id.
		List<PoiItem> found = query(SELECT_SITES + " WHERE o.ID = ?", id);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * Sites of the filter's region and type in its sort order; a null filter gives all sites.
	 */
	public static List<PoiItem> getSites(SiteFilter filter)
	{
		// A null filter puts no limit on region or type and sorts by distance.
		if (filter == null)
			filter = new SiteFilter(null, null, -1, 1);
		// WHERE 1 is always true, so each optional clause can start with AND; with region and type
		// both set the SQL ends "WHERE 1 AND o.Region = ? AND o.Type = ?" and args holds them in
		// that order.
		String sql = SELECT_SITES + " WHERE 1";
		List<String> args = new ArrayList<>();
		if (filter.region != null)
		{
			sql += " AND o.Region = ?";
			args.add(filter.region);
		}
		if (filter.type != null)
		{
			sql += " AND o.Type = ?";
			args.add(filter.type);
		}
		// Args are added in the same order as their placeholders, which is how rawQuery binds
		// them.
		List<PoiItem> sites = query(sql, args.toArray(new String[0]));
		sort(sites, filter.sortMode);
		return sites;
	}

	public static List<PoiItem> getVisited(SiteFilter filter)
	{
		List<PoiItem> visited = new ArrayList<>();
		// Each isVisited call reads VISITED_PLACES again, once per site.
		for (PoiItem site : getSites(filter))
		{
			if (site.isVisited())
				visited.add(site);
		}
		return visited;
	}

	/**
	 * Sites within the filter's distance of the last location; none without a location.
	 */
	public static List<PoiItem> getNearby(SiteFilter filter)
	{
		List<PoiItem> nearby = new ArrayList<>();
		for (PoiItem site : getSites(filter))
		{
			// Sites with no distance, which happens when there is no last location, never pass;
			// the bound includes the edge, so a site exactly filter.distance metres away is kept.
			if (site.distance != null && site.distance <= filter.distance)
				nearby.add(site);
		}
		return nearby;
	}

	public static List<String> getRegions()
	{
		// DISTINCT lists each region once, in SQLite's default text order.
		return column("SELECT DISTINCT Region FROM obekti ORDER BY Region");
	}

	/**
	 * Type names mapped to the type values that the type filter takes.
	 */
	public static Map<String, String> getTypes()
	{
		Map<String, String> types = new LinkedHashMap<>();
		// LinkedHashMap keeps the TypeName order of the query; a TypeName that appears with two
		// Type values keeps the last one read.
		Cursor cursor = AppUtil.workDatabase.database.rawQuery("SELECT DISTINCT TypeName, Type FROM obekti ORDER BY TypeName", null);
		while (cursor.moveToNext())
			types.put(cursor.getString(0), cursor.getString(1));
		cursor.close();
		return types;
	}

	public static void sort(List<PoiItem> sites, int sortMode)
	{
		// A Bulgarian collator orders names by that language's alphabet rather than by char code.
		final Collator collator = Collator.getInstance(new Locale("bg"));
		Comparator<PoiItem> byName = new Comparator<PoiItem>()
		{
			@Override
			public int compare(PoiItem a, PoiItem b)
			{
				return collator.compare(a.name, b.name);
			}
		};
		// Any sortMode other than 2 or 3, including 1, falls through to distance order.
		if (sortMode == 2)
		{
			Collections.sort(sites, byName);
		}
		else if (sortMode == 3)
		{
			Collections.sort(sites, new Comparator<PoiItem>()
			{
				@Override
				public int compare(PoiItem a, PoiItem b)
				{
					return Integer.compare(a.objectNo, b.objectNo);
				}
			});
		}
		else
		{
			// Sites without a distance go last, in name order.
			Collections.sort(sites, new Comparator<PoiItem>()
			{
				@Override
				public int compare(PoiItem a, PoiItem b)
				{
					// Two known distances compare by metres, nearest first.
					if (a.distance != null && b.distance != null)
						return Float.compare(a.distance, b.distance);
					// Here at least one distance is null: a site with a distance goes before one
					// without, and two without fall back to name order.
					if (a.distance != b.distance)
						return a.distance == null ? 1 : -1;
					return byName.compare(a, b);
				}
			});
		}
	}

	public static List<String> column(String sql, String... args)
	{
		List<String> values = new ArrayList<>();
		// Returns the first column of every row as text, in the query's row order.
		Cursor cursor = AppUtil.workDatabase.database.rawQuery(sql, args);
		while (cursor.moveToNext())
			values.add(cursor.getString(0));
		cursor.close();
		return values;
	}

	public static List<PoiItem> query(String sql, String... args)
	{
		List<PoiItem> sites = new ArrayList<>();
		// Read once, so every site in one call is measured from the same fix even if the tracker
		// updates meanwhile.
		Location here = LocationTracker.lastLocation;
		Cursor c = AppUtil.workDatabase.database.rawQuery(sql, args);
		while (c.moveToNext())
		{
			PoiItem site = new PoiItem();
			site.id = c.getString(c.getColumnIndex("ID"));
			site.objectNo = c.getInt(c.getColumnIndex("ObjectNo"));
			site.name = c.getString(c.getColumnIndex("Name"));
			site.city = c.getString(c.getColumnIndex("City"));
			site.address = c.getString(c.getColumnIndex("Address"));
			site.typeName = c.getString(c.getColumnIndex("TypeName"));
			site.phones = c.getString(c.getColumnIndex("Phones"));
			// Only the stored value 1 marks a site hidden; any other value leaves it shown.
			site.hidden = c.getInt(c.getColumnIndex("Hidden")) == 1;
			site.latitude = c.getDouble(c.getColumnIndex("Latitude"));
			site.longitude = c.getDouble(c.getColumnIndex("Longitude"));
			site.popularity.weekVisits = c.getInt(c.getColumnIndex("ThisWeek"));
			site.popularity.trend = c.getInt(c.getColumnIndex("Trend"));
			if (here != null)
			{
				float[] result = new float[1];
				// distanceBetween writes the distance in metres into result[0].
				Location.distanceBetween(here.getLatitude(), here.getLongitude(), site.latitude, site.longitude, result);
				site.distance = result[0];
			}
			sites.add(site);
		}
		c.close();
		return sites;
	}
}
