package app.core.turist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the number held in the clicked view's tag, e.g. "tel: 123".
 */
public class PhoneClickListener implements View.OnClickListener {
    public Activity activity;

    public PhoneClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag keeps the spaces around the number; the dialer gets "tel:123".
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(v.getTag().toString().replace(" ", ""))));
    }
}
