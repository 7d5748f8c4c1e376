package app.ads;

/**
 * Stand-in for a piece of the ad SDK: an event of a shown ad, known by its type.
 */
public class AdEvent {
    public final String type;

    public AdEvent(String type) {
        this.type = type;
    }

    public String getAdEventType() {
        return type;
    }
}
