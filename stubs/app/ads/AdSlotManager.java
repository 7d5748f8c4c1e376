package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the manager of ad slots; Settings are a request's slot
 * settings (none are read here).
 */
public class AdSlotManager {
    public static class Settings {
    }
}
