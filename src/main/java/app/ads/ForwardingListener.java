package app.ads;

/**
 * Holds the subscriber passed at construction.
 */
public class ForwardingListener implements EventDispatcher.Listener {
    public final EventSubscriber owner;

    public ForwardingListener(EventSubscriber z) {
        this.owner = z;
    }

}
