package app.ads;

/**
 * Stand-in for a piece of the ad SDK: told of the events of a shown ad.
 */
public interface SdkEventListener {
    void handleEvent(AdEvent event);
}
