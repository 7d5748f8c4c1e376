/*
 * Handles a click by reloading the host's web view, whatever view received the click.
 */
package app.ads;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final AdHost host;

    public ReloadClickListener(final AdHost host) {
        super();
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        this.host.webView.reload();
    }
}
