package app.ads;

import app.json.JsonUtils;

import org.json.JSONObject;

/**
 * Stand-in for a piece of the ad SDK: a width and a height (an ad's size in dip), also as JSON.
 */
public class AdData {
    public final int width;
    public final int height;

    public AdData(int width, int height) {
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
        return o instanceof AdData && ((AdData) o).width == width && ((AdData) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
