package app.ads;

/**
 * Stand-in for a piece of the ad SDK: a listener given when ads are enabled or disabled.
 */
public interface AdEnabledListener {
}
