package app.valmevex.common;

import app.valmevex.Prefs;

import java.util.Date;
import java.util.List;

/**
 * One NOTIFY_RECORDS entry, "siteID|epochMillis|type": when a site was last notified about.
 */
public class NotifyRecord
{
	public String siteId;
	public Date date;
	public int type;

	public NotifyRecord(String siteId, Date date, int type)
	{
		this.siteId = siteId;
		this.date = date;
		this.type = type;
	}

	/** Index of the site's entry of the given type in NOTIFY_RECORDS, -1 when none. */
	public static int indexOf(String siteId, int type) {
		List<String> records = Prefs.getStringList("NOTIFY_RECORDS");
		for (int i = 0; i < records.size(); i++) {
			NotifyRecord record = parse(records.get(i));
			if (record != null && record.siteId.equals(siteId) && record.type == type)
				return i;
		}
		return -1;
	}

	/** Parses "siteID|epochMillis|type"; null when the entry is malformed. */
	public static NotifyRecord parse(String entry) {
		String[] parts = entry.split("\\|");
		try {
			return new NotifyRecord(parts[0], new Date(Long.parseLong(parts[1])), Integer.parseInt(parts[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
