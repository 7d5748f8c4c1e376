package app.ads;

/**
 * Stand-in for a piece of the ad SDK: the default ad listener: it logs each event it is told of
 * (tag "AdListener").
 */
public class AdListenerAdapter implements AdEventSink {
    public final Logger logger = new Logger(new LogSink());

    public AdListenerAdapter() {
        logger.setTag("AdListener");
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        logger.e("Default ad listener called - Ad Closed.");
    }

    @Override
    public void onAdEvent(AdUnit adUnit) {
        logger.e("Default ad listener called - Ad Event.");
    }

    @Override
    public void onAdError(AdUnit adUnit, AdError error) {
        logger.e("Default ad listener called - Ad Failed to Load. %s", error.message);
    }

    @Override
    public void onAdRequest(AdUnit adUnit, AdLoadCallback callback) {
        logger.e("Default ad listener called - Ad Requested.");
    }

    @Override
    public void onAdShown(AdUnit adUnit) {
        logger.e("Default ad listener called - Ad Shown.");
    }
}
