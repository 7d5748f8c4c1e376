package app.ads;

/**
 * Stand-in for a piece of the ad SDK: an ad listener that is also told when its ad expires
 * (AdDispatcher's listener).
 */
public interface AdLoadListener extends AdEventSink {
    void onAdExpired(AdUnit adUnit);
}
