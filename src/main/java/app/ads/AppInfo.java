/*
 * Builds a JSON description of the running app from its Context. The keys are "pn" for the package
 * name, "lbl" for the label, "vn" for the version name and "v" for the version code as a string.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.json.JsonUtils;

import org.json.JSONObject;

public class AppInfo {
    public final String packageName;
    public final PackageManager packageManager;
    public final JSONObject json;

    public AppInfo(Context context) {
        Metrics.Collector collector = Metrics.instance.collector;
        this.json = new JSONObject();
        this.packageName = context.getPackageName();
        JsonUtils.put(this.json, "pn", this.packageName);
        this.packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String versionCode = null;
        // An ArrayIndexOutOfBoundsException while reading the label is counted as a metric instead
        // of failing construction. In that case no "lbl" value is put.
        try {
            CharSequence label = this.packageManager.getApplicationLabel(applicationInfo);
            JsonUtils.put(this.json, "lbl", label != null ? label.toString() : null);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            collector.incrementMetric(Metrics.MetricType.APP_INFO_LABEL_INDEX_OUT_OF_BOUNDS);
        }
        // If the package lookup throws NameNotFoundException, "vn" and "v" are skipped and the
        // object keeps only what was added earlier. For example, a versionCode of 42 is stored
        // under "v" as the string "42".
        try {
            PackageInfo packageInfo = this.packageManager.getPackageInfo(this.packageName, 0);
            JsonUtils.put(this.json, "vn", packageInfo != null ? packageInfo.versionName : null);
            if (packageInfo != null) {
                versionCode = Integer.toString(packageInfo.versionCode);
            }
            JsonUtils.put(this.json, "v", versionCode);
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // empty catch block
        }
    }
}
