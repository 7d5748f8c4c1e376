package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the registry of ad views; AdViewBuilder builds them (nothing
 * here asks it to).
 */
public class AdViewRegistry {
    public static class AdViewBuilder {
    }
}
