/*
 * Default factory that builds a DefaultAdSource for each bridge, with a new ConfigLoader on every
 * call.
 */
package app.ads;

public class DefaultAdSourceFactory implements AdSourceFactory {
    public DefaultAdSourceFactory() {
    }

    @Override
    public AdSource createSource(AdDisplayBridge bridge) {
        return new DefaultAdSource(bridge, new ConfigLoader());
    }
}
