/*
 * Click handler that passes the clicked view's tag, read as a URI, to the system with ACTION_VIEW,
 * so the app that handles that URI opens it.
 */
package app.core.turist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the URL held in the clicked view's tag.
 */
public class LinkClickListener implements View.OnClickListener {
    public Activity activity;

    public LinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(v.getTag().toString())));
    }
}
