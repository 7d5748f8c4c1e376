package app.ads;

/**
 * Stand-in for a piece of the ad SDK: takes the SDK's lifecycle monitors (nothing here reads
 * them). Listener marks what it hands events to.
 */
public class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    public void addLifecycleMonitor(AdLifecycleMonitor monitor) {
    }

    public interface Listener {
    }
}
