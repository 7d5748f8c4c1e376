/*
 * Location listener that copies each new fix into LocationTracker's static fields and then queues
 * an event. Provider on/off changes are only logged.
 */
package app.valmevex;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Date;

public final class LocationReceiver implements LocationListener 
{
    @Override
    public void onLocationChanged(Location location)
    {
    	LocationTracker.log(String.format("Listener received new location: %s,%s",
    			location.getLatitude(), location.getLongitude()));
    	
    	// On the first fix distanceToLast is not touched, because there is no earlier location to
    	// measure from.
    	if (LocationTracker.lastLocation != null)
    	{
    		LocationTracker.distanceToLast = location.distanceTo(LocationTracker.lastLocation);
    		LocationTracker.log(String.format("Change in distance: %s mtrs",
    				LocationTracker.distanceToLast));
    	}
    	
    	// The time recorded is when the fix arrived here, not the fix's own timestamp.
    	LocationTracker.lastFixTime = new Date();
    	LocationTracker.lastLocation = location;
    	// The event is queued only after the fields are updated, so they already hold the new fix.
    	EventQueue.addEvent(new EventQueue.Event(1, "MyLocation - daemon"));
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
    	LocationTracker.log("Listener says provider has been disabled: " + provider);
    }
    
    @Override
    public void onProviderEnabled(String provider)
    {
    	LocationTracker.log("Listener says provider has been enabled: " + provider);
    }
    
    /**
     * Status changes are ignored on purpose.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
