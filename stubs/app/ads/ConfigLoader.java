package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the configuration of an ad source (Config: its name and
 * placement).
 */
public class ConfigLoader {
    public final Config config = new Config();

    public static class Config {
        public String name;
        public String placement;
    }
}
