package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the callback a cached response is kept with.
 */
public interface RequestCallback {
}
