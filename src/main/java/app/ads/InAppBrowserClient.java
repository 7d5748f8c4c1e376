/*
 * WebView client for the in-app browser that decides which URLs the WebView loads itself. Other
 * URLs are passed to the host's URL handler.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppBrowserClient extends WebViewClient {
    public final AdHost browser;

    public InAppBrowserClient(AdHost host) {
        this.browser = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView handle null or empty URLs on its own.
        if (StringUtil.isNullOrEmpty(url)) {
            return false;
        }
        String scheme = this.browser.urlHandler.webUtils.getScheme(url);
        // Web schemes stay inside the in-app browser.
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        }
        // Any other scheme is opened through the host activity; the handler's result tells the
        // WebView whether the URL was consumed.
        return this.browser.urlHandler.webUtils.openUrl(url, this.browser.activity);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.browser.logger.debug("InApp Browser error: %s", description);
    }
}
