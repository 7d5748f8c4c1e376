package app.ads;

import app.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the ad SDK: the SDK's preferences, held in a map of strings.
 */
public class Preferences {
    public static final Preferences INSTANCE = new Preferences();
    public final Map<String, String> values = new HashMap<>();

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * The value parsed as a JSON object, or the default when it is absent or no JSON object.
     */
    public JSONObject getJsonObject(String key, JSONObject defaultValue) {
        JSONObject value = JsonUtils.parseObject(values.get(key));
        return value == null ? defaultValue : value;
    }
}
