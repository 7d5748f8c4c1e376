package app.ads;

/**
 * Stand-in for a piece of the ad SDK: whether an ad's host is paused or running.
 */
public class AdLifecycleMonitor {
    public boolean paused;

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
