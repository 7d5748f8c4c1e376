/*
 * Handles a click by finishing the host's activity, whatever view received the click.
 */
package app.ads;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final AdHost host;

    public CloseClickListener(final AdHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        this.host.activity.finish();
    }
}
