package app.ads;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for a piece of the ad SDK: the in-app browser: its activity, its WebView (run by an
 * InAppBrowserClient), a URL handler and a logger.
 */
public class AdHost {
    public final Activity activity;
    public final WebView webView;
    public final UrlHandler urlHandler = new UrlHandler();
    public final Logger logger = new Logger(new LogSink());

    public AdHost(Activity activity) {
        this.activity = activity;
        this.webView = new WebView(activity);
        webView.setWebViewClient(new InAppBrowserClient(this));
        logger.setTag("AdHost");
    }
}
