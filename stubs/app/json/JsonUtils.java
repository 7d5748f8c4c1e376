package app.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a piece of the ad SDK: JSON helpers that do not throw.
 */
public class JsonUtils {
    /**
     * The text parsed as a JSON object, or null when it is none.
     */
    public static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts the value under the key; a null value removes the key.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }
}
