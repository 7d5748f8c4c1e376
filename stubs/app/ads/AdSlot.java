package app.ads;

/**
 * Stand-in for a piece of the ad SDK: one ad slot of a request: its id, size (null: full screen),
 * position, floor price (0: none) and targeting (a DeviceState).
 */
public class AdSlot {
    public DeviceState deviceState = new DeviceState();
    public int slotId;
    public AdData size;
    public Position position;
    public long floorPrice;
}
