package app.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for a piece of the ad SDK: keeps the SDK's lifecycle monitors, each once. Listener
 * marks what it hands events to.
 */
public class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();
    public final Set<AdLifecycleMonitor> lifecycleMonitors = new LinkedHashSet<>();

    public void addLifecycleMonitor(AdLifecycleMonitor monitor) {
        lifecycleMonitors.add(monitor);
    }

    public interface Listener {
    }
}
