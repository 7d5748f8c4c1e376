package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the ad that listeners are told about.
 */
public class AdUnit {
}
