package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the ad source a display bridge gets by default: named and
 * placed by its configuration, enabled while the bridge's ads are, answering through the
 * controller's event handler.
 */
public class DefaultAdSource implements AdSource {
    public final AdDisplayBridge bridge;
    public final ConfigLoader loader;

    public DefaultAdSource(AdDisplayBridge bridge, ConfigLoader loader) {
        this.bridge = bridge;
        this.loader = loader;
    }

    @Override
    public boolean isEnabled() {
        return bridge.controller.getAdContainer().adViewManager.enabled;
    }

    @Override
    public String getName() {
        return loader.config.name;
    }

    @Override
    public String getPlacement() {
        return loader.config.placement;
    }

    @Override
    public SdkEventListener getResponse() {
        return bridge.controller.getEventHandler();
    }

    @Override
    public ConfigLoader.Config getConfig() {
        return loader.config;
    }
}
