package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.TreeMap;

/**
 * This needs to be used in a builder pattern.
 */
public class ActivityLauncher
{
    public Context context;
    public Activity activity;
    public Class<?> targetClass;
    /**
     * A TreeMap puts extras on the intent in sorted key order. Values are strings only.
     */
    public TreeMap<String, String> extras = new TreeMap<String, String>();

    /**
     * A context needs to be specified. Consider passing in the activity's context.
     */
    public ActivityLauncher setContext(final Context context)
    {
        this.context = context;
        return this;
    }

    public ActivityLauncher setTargetClass(final Class<?> cls)
    {
        this.targetClass = cls;
        return this;
    }

    /**
     * An activity, when set, is preferred over the context. Returns false when neither is set or
     * no activity matches the intent. Any other exception propagates.
     */
    public boolean launch()
    {
        boolean didLaunch = false;

        // Create new intent with the target and any extras it might have.
        try
        {
            if (activity == null && context == null)
                return false;
            Intent intent = new Intent(activity != null ? activity : context, targetClass);
            for( Map.Entry<String, String> entry: extras.entrySet() )
            {
                intent.putExtra( entry.getKey(), entry.getValue() );
            }

            if( activity != null )
            {
                activity.startActivity(intent);
                didLaunch = true;
            }
            else if (context != null)
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // The FLAG_ACTIVITY_NEW_TASK flag needs to be added so that a call
                // from outside an activity context will work.
                context.startActivity(intent);
                didLaunch = true;
            }
        }
        catch( ActivityNotFoundException ex )
        {
        }

        return didLaunch;
    }
}
