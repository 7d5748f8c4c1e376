package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the result of a failed load: a code and a message.
 */
public class AdError {
    public enum AdResultCode { NETWORK_ERROR, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }

    public final AdResultCode code;
    public final String message;

    public AdError(AdResultCode code, String message) {
        this.code = code;
        this.message = message;
    }
}
