package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for a piece of the ad SDK: opens URLs that the in-app browser does not load itself, as
 * an Android VIEW intent (false when no activity takes it).
 */
public class UrlHandler {
    public final WebUtils webUtils = new WebUtils();

    public static class WebUtils {
        public String getScheme(String url) {
            return Uri.parse(url).getScheme();
        }

        public boolean openUrl(String url, Activity activity) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
