/*
 * Builds a "details" request for one site and language, sent to the site-details script and logged
 * through the given logger.
 */
package app.valmevex;

import app.purchase.ServerTask;

public class SiteDetailsRequest extends ServerTask {
    public SiteDetailsRequest(TaskLogger logger, String siteId, String lang) {
        this.logger = logger;
        this.siteId = siteId;

        url = "https://server.example/s/valmevex.php";
        action = "details";
        params.put("lang", lang);
    }
}
