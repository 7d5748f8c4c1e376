/*
 * Event listener that keeps the subscriber passed to its constructor.
 */
package app.ads;

public class ForwardingListener implements EventDispatcher.Listener {
    public final EventSubscriber subscriber;

    public ForwardingListener(EventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

}
