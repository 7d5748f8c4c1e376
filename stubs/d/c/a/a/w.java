package d.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing client's purchase, as a purchases-updated broadcast carries it: c is its
 * JSON (productId, purchaseTime, purchaseToken, purchaseState), a() the state (1 purchased, 2 pending).
 */
public class w {
    public final JSONObject c;

    public w(String json) throws JSONException {
        c = new JSONObject(json);
    }

    public int a() {
        return c.optInt("purchaseState");
    }
}
