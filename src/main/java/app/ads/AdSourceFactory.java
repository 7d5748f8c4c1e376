package app.ads;

/**
 * Lets callers change how an AdSource is built for a display handler.
 */
public interface AdSourceFactory {
    AdSource createSource(AdDisplayBridge handler);
}
