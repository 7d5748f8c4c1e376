package app.ads;

/**
 * Stand-in for a piece of the ad SDK: told when the ad's window focus changes.
 */
public interface FocusChangeHandler {
    void update(boolean hasFocus);
}
