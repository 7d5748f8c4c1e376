package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the app's ad listener, told of an ad's events (AdDispatcher
 * posts them; an AdLoadListener is also told of expiry).
 */
public interface AdEventSink {
    void onAdClosed(AdUnit adUnit);

    void onAdEvent(AdUnit adUnit);

    void onAdError(AdUnit adUnit, AdError error);

    void onAdRequest(AdUnit adUnit, AdLoadCallback callback);

    void onAdShown(AdUnit adUnit);
}
