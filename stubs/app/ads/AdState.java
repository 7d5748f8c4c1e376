package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the states of an ad. A new load may start only from READY.
 */
public enum AdState {
    READY, LOADING, RENDERED, EXPANDED;

    public boolean allowsLoad(boolean showOnLoad) {
        return this == READY;
    }
}
