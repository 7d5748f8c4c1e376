package app.ads;

public class DefaultAdSourceFactory implements AdSourceFactory {
    public DefaultAdSourceFactory() {
    }

    @Override
    public AdSource createSource(AdDisplayBridge handler) {
        // Each call builds a new DefaultAdSource with its own new ConfigLoader.
        return new DefaultAdSource(handler, new ConfigLoader());
    }
}
