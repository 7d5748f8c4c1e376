package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the factory of ad views handed to a size listener (not used
 * here).
 */
public class AdViewFactory {
}
