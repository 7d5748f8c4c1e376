/*
 * Contract for an ad that is configured with callbacks, loaded, shown and closed, and that
 * receives results as AdError.
 */
package app.ads;

public interface ControllableAd {
    int getErrorCode();

    void setLoadCallback(AdLoadCallback loadCallback);

    void setResult(AdError adError);

    void setLoadListener(AdEvent eventListener);

    boolean setTesting(boolean testing);

    void load();

    void show();

    void close();
}
