package app.ads;

import app.json.JsonUtils;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the ad SDK: a width and a height (an ad's size in dip), also as JSON.
 */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "width", width);
        JsonUtils.put(json, "height", height);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
