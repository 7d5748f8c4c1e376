/*
 * Reports whether the app holds internet, location or external storage permission, each through
 * checkCallingOrSelfPermission compared with PERMISSION_GRANTED.
 */
package app.ads;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    /**
     * checkCallingOrSelfPermission also counts a grant held by the calling process of an IPC, not
     * only this app.
     */
    public boolean hasInternetPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasLocationPermission(Context context) {
        boolean gpsPermissionEnabled = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean cellPermissionEnabled = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either grant is enough: fine alone, coarse alone or both give true.
        return gpsPermissionEnabled || cellPermissionEnabled;
    }

    public boolean hasStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
}
