package app.valmevex.common;

import java.util.Date;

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
}
