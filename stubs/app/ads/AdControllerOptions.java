package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the options an AdDisplayController is made with (none are
 * read here).
 */
public class AdControllerOptions {
}
