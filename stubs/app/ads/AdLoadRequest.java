package app.ads;

/**
 * Stand-in for a piece of the ad SDK: one ad to load: its controller, its slot id (-1: none) and
 * whether to show it once loaded.
 */
public class AdLoadRequest {
    public AdController adController;
    public int slotId;
    public boolean showOnLoad;
}
