/*
 * Builds the SDK user-agent string on first request and returns the stored value after that.
 */
package app.ads;

import app.text.Strings;

public class SdkVersion {
    public static String userAgent;
    public static String cachedValue;

    public static String getUserAgent() {
        // The string is built only once, on the first call, and later calls reuse it.
        if (userAgent == null) {
            userAgent = Strings.concat("amznAdSDK-android-", "5.8.1.1");
        }
        return userAgent;
    }
}
