package app.ads;

/**
 * Stand-in for a piece of the ad SDK: what a ForwardingListener forwards SDK events to.
 */
public interface EventSubscriber {
}
