package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the app's ad listener (AdLoadListener is the kind told of
 * expiry).
 */
public interface AdEventListener2 {
}
