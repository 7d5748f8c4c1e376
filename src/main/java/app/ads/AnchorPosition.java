/*
 * Lists the screen anchor points and maps each one from its lowercase, hyphenated text name. The
 * static block fills the map, so lookups work as soon as the class is loaded.
 */
package app.ads;

import java.util.HashMap;

public enum AnchorPosition {
    TOP_LEFT, TOP_RIGHT, CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, BOTTOM_CENTER;

    public static final HashMap<String, AnchorPosition> byName = new HashMap<String, AnchorPosition>();

    /**
     * Returns null for any name that is not in the map. Matching is exact, so "Top-Left" or
     * "top_left" also give null.
     */
    public static AnchorPosition fromName(String positionName) {
        return byName.get(positionName);
    }

    static {
        // All seven constants are registered; for example, "bottom-center" resolves to
        // BOTTOM_CENTER.
        byName.put("top-left", AnchorPosition.TOP_LEFT);
        byName.put("top-right", AnchorPosition.TOP_RIGHT);
        byName.put("top-center", AnchorPosition.TOP_CENTER);
        byName.put("bottom-left", AnchorPosition.BOTTOM_LEFT);
        byName.put("bottom-right", AnchorPosition.BOTTOM_RIGHT);
        byName.put("bottom-center", AnchorPosition.BOTTOM_CENTER);
        byName.put("center", AnchorPosition.CENTER);
    }
}
