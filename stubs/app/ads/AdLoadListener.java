package app.ads;

/**
 * Stand-in for a piece of the ad SDK: an ad listener told when its ad expires.
 */
public interface AdLoadListener extends AdEventListener2 {
    void onAdExpired(AdUnit adUnit);
}
