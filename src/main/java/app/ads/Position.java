package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class Position {
    public AdData size;
    public int offsetX;
    public int offsetY;

    /**
     * Defaults to a 0x0 size with zero offsets.
     */
    public Position() {
        this.size = new AdData(0, 0);
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public Position(AdData size, int offsetX, int offsetY) {
        this.size = size;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Starts from the size's JSON and adds the offsets; any x or y already there is replaced.
     * size must be non-null.
     */
    public JSONObject toJson() {
        JSONObject object = this.size.toJson();

        try {
            object.put("x", this.offsetX);
        } catch (JSONException e) { }

        try {
            object.put("y", this.offsetY);
        } catch (JSONException e) { }

        return object;
    }

    @Override
    public boolean equals(Object o) {
        // Also returns false for null.
        if (!(o instanceof Position)) {
            return false;
        }

        Position pos = (Position)o;

        return this.size.equals(pos.size) &&
            this.offsetX == pos.offsetX &&
            this.offsetY == pos.offsetY;
    }
}
