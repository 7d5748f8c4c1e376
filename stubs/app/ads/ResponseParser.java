package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the parser a ResponseHandler keeps.
 */
public interface ResponseParser {
}
