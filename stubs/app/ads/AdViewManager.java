package app.ads;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for a piece of the ad SDK: owns the WebView an ad is shown in (none when it cannot be
 * made) and whether ads are enabled; its updates run through its task runner.
 */
public class AdViewManager {
    public final TaskScheduler.TaskExecutor threadRunner = TaskScheduler.defaultExecutor;
    public WebView webView;
    public boolean loaded;
    public boolean enabled = true;

    public AdViewManager(Context context) {
        try {
            webView = new WebView(context);
        } catch (RuntimeException e) {
        }
    }

    public boolean isWebViewUsable() {
        return webView != null;
    }

    public void setEnabled(boolean enabled, AdEnabledListener listener) {
        this.enabled = enabled;
    }
}
