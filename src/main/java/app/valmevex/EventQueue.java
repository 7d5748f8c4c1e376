package app.valmevex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Events that screens post for each other (1 new location, 2 and 3 site lists changed); a screen
 * takes the ones it reloads on.
 */
public class EventQueue
{
	public static class Event
	{
		public int type;
		public String text;

		public Event(int type, String text)
		{
			this.type = type;
			this.text = text;
		}
	}

	public static final List<Event> events = new ArrayList<>();

	public static synchronized void addEvent(Event event)
	{
		events.add(event);
	}

	/**
	 * Removes every queued event of the given types; true when there was one.
	 */
	public static synchronized boolean removeEvents(int[] types)
	{
		boolean removed = false;
		for (Iterator<Event> it = events.iterator(); it.hasNext(); )
		{
			int type = it.next().type;
			for (int t : types)
			{
				if (type == t)
				{
					it.remove();
					removed = true;
					break;
				}
			}
		}
		return removed;
	}
}
