/*
 * Handles the server's reply to a site-details request, showing and caching the text on success
 * and logging the reply otherwise.
 */
package app.valmevex;

import android.view.View;
import android.widget.TextView;

import app.core.turist.SiteRepository;
import app.purchase.ServerTask;

public class SiteDetailsCallback implements ServerTask.TaskResponseHandler {
    public final SiteDetailsRequest request;
    public final TextView textView;
    public final SiteRepository.PoiItem site;

    public SiteDetailsCallback(SiteDetailsRequest request, TextView textView, SiteRepository.PoiItem site) {
        this.request = request;
        this.textView = textView;
        this.site = site;
    }

    @Override
    public void onResponse(String response) {
        // the response is expected to start with "OK", the details follow from the fourth character
        if (response != null && response.length() > 4 && response.substring(0, 2).equals("OK")) {
            // Line-break tags become newlines before the text is both shown and stored on the
            // site.
            String details = response.substring(3).replace("<br />", "\n");
            textView.setText(details);
            textView.setVisibility(View.VISIBLE);
            site.setDetails(details);
        } else {
            request.log("Incomplete site details from server: " + response);
        }
    }
}
