package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the callback of a load, passed on unchanged.
 */
public interface AdLoadCallback {
}
