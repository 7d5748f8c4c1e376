/*
 * Pairs a success flag with a JSON object; both fields remain writable after construction.
 */
package app.ads;

import org.json.JSONObject;

public class JsonResult {
    public JSONObject json;
    public boolean success;

    public JsonResult(final boolean success, final JSONObject json) {
        super();
        this.json = json;
        this.success = success;
    }
}
