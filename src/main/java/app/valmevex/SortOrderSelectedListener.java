/*
 * Maps the chosen sort spinner entry to the main screen's sort order, saving it and reloading the
 * sites when it changes.
 */
package app.valmevex;

import android.view.View;
import android.widget.AdapterView;

import es.garlelor.valmevex.ActivityMain;

public class SortOrderSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ActivityMain activity;

    public SortOrderSelectedListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long j) {
        // Spinner positions start at 0 and sort orders at 1, so position 0 selects order 1.
        int i = position + 1;
        // Picking the order already in use saves nothing, queues nothing and skips the reload.
        if (i != activity.sortOrder) {
            activity.sortOrder = i;
            Prefs.putInt("SORT_ORDER", activity.sortOrder);
            EventQueue.addEvent(new EventQueue.Event(2, "ActivityMain - sort changed"));
            activity.reloadSites();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
