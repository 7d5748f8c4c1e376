package app.ads;

/**
 * Stand-in for a piece of the ad SDK: what takes an ad server's response (ResponseHandler).
 */
public interface ResponseListener {
}
