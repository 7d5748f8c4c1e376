package d.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the billing client's owned (past) purchase: c is its JSON, a() its purchase token. */
public class x {
    public final JSONObject c;

    public x(String json) throws JSONException {
        c = new JSONObject(json);
    }

    public String a() {
        return c.optString("purchaseToken");
    }
}
