/*
 * Saves the chosen region, applies it as the main screen's filter, queues an event and reloads the
 * site list.
 */
package app.valmevex;

import android.view.View;
import android.widget.AdapterView;

import es.garlelor.valmevex.ActivityMain;

public class RegionSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ActivityMain activity;

    public RegionSelectedListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Prefs.putInt("SELECTED_REGION", position);
        // Position 0 means no region filter; other positions index activity.regions directly, so
        // that list must line up with the spinner entries, entry 0 included.
        activity.selectedRegion = position == 0 ? null : activity.regions.get(position);
        EventQueue.addEvent(new EventQueue.Event(2, "ActivityMain - region filter"));
        activity.reloadSites();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
