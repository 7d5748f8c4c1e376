package d.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the billing client's SKU details: b() the SKU, a() its price. */
public class a0 {
    public final JSONObject c;

    public a0(String json) throws JSONException {
        c = new JSONObject(json);
    }

    public String a() {
        return c.optString("price");
    }

    public String b() {
        return c.optString("productId");
    }
}
