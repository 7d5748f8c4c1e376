/*
 * Records the wish-to-visit state of the shown site when its toggle changes, refreshes that
 * display and queues an event.
 */
package app.valmevex;

import android.widget.CompoundButton;

import es.garlelor.valmevex.ActivitySiteInfo;

public class WishToVisitToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivitySiteInfo activity;

    public WishToVisitToggleListener(ActivitySiteInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean newState) {
        // The site is changed first so that updateWishToVisit reads the new value.
        activity.site.setWishToVisit(newState);
        activity.updateWishToVisit();
        EventQueue.addEvent(new EventQueue.Event(2, "SiteInfo - wish to visit toggled"));
    }
}
