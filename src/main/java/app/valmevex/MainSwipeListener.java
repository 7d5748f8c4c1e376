/*
 * Hides the filter on the main screen when the user swipes right, by overriding the one swipe
 * callback the base listener requires.
 */
package app.valmevex;

import android.content.Context;

import es.garlelor.valmevex.ActivityMain;

public class MainSwipeListener extends SwipeGestureListener {
    public final ActivityMain context;

    public MainSwipeListener(ActivityMain context, Context gestureContext) {
        super(gestureContext);
        this.context = context;
    }

    @Override
    public void onSwipeRight() {
        ActivityMain.setFilterVisibleFor(context, false);
    }
}
