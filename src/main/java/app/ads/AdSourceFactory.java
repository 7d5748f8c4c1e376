package app.ads;

/**
 * Lets callers change how an AdSource is built for a display bridge.
 */
public interface AdSourceFactory {
    AdSource createSource(AdDisplayBridge bridge);
}
