/*
 * Keeps the last known location in static fields that LocationReceiver also writes.
 * refreshLocation asks for the last known GPS fix and falls back to the network provider. It
 * returns 3 for GPS, 4 for network, 1 when neither has a fix, and 2 when location permission is
 * missing.
 */
package app.valmevex;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.util.Log2;

import java.util.Date;

public class LocationTracker
{
    public static Location lastLocation;
	public static float distanceToLast;
	public static Date lastFixTime;
	public static int lastSource;
	
    public static void log(String line)
    {
    	Log2.log("MyLocation: ", line);
    }
	
	public static int refreshLocation()
	{
		LocationManager lm = (LocationManager)AppUtil.mainActivity.getSystemService(Context.LOCATION_SERVICE);
		
		// The value 1 stays as the result when no provider has a fix.
		int errCode = 1;
		
		try
		{
			// try GPS
			Location newLoc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
			if (newLoc != null)
			{
				errCode = 3;
				
				// This records the time of reading, not the age of the cached fix, so an old
				// cached location counts as fresh.
				lastFixTime = new Date();
				
				// Without an earlier location, distanceToLast keeps whatever value it last had.
				if (lastLocation != null) // compute difference if we already have an old location
					distanceToLast = newLoc.distanceTo(lastLocation);
				
				lastLocation = newLoc;

				log(String.format("Got location from GPS at %s: Lat %s, Lon %s (Change %s mtr)",
						lastFixTime.toString(),newLoc.getLatitude(),newLoc.getLongitude(),distanceToLast));
				
				return errCode;
			}
			else
			{
				// try Network provider
				newLoc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				
				if (newLoc != null)
				{
					errCode = 4;
					
					lastFixTime = new Date();
					
					if (lastLocation != null) // compute difference if we already have an old location
						distanceToLast = newLoc.distanceTo(lastLocation);
					
					lastLocation = newLoc;

					log(String.format("Got location from Network at %s: Lat %s, Lon %s (Change %s mtr)",
							lastFixTime.toString(),newLoc.getLatitude(),newLoc.getLongitude(),distanceToLast));
					
					return errCode;
				}

				return 1;
			}
		}
		catch (SecurityException e)
		{
			return 2;
		}
	}
}
