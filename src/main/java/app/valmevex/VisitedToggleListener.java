/*
 * Records the visited state of the shown site when its toggle changes, refreshes the visit-date
 * display and queues an event.
 */
package app.valmevex;

import android.widget.CompoundButton;

import es.garlelor.valmevex.ActivitySiteInfo;

public class VisitedToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivitySiteInfo activity;

    public VisitedToggleListener(ActivitySiteInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean newState) {
        // The site is updated before updateVisitedOn runs, so the display reflects the new state.
        activity.site.setVisited(newState);
        activity.updateVisitedOn();
        EventQueue.addEvent(new EventQueue.Event(2, "SiteInfo - visited toggled"));
    }
}
