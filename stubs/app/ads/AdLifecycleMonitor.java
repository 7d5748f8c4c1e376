package app.ads;

/**
 * Stand-in for a piece of the ad SDK: told when an ad's host pauses or resumes (nothing here
 * depends on it).
 */
public class AdLifecycleMonitor {
    public void pause() {
    }

    public void resume() {
    }
}
