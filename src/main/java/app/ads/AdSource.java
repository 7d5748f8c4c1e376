/*
 * Contract an ad source fulfils: enabled flag, name, placement, listener, config.
 */
package app.ads;

public interface AdSource {
    boolean isEnabled();
    String getName();
    String getPlacement();
    SdkEventListener getResponse();
    ConfigLoader.Config getConfig();
}
