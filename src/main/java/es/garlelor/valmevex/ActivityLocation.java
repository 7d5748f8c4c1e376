/*
 * Checks and requests the fine and coarse location permissions on behalf of the main activity. It
 * also hosts a screen whose buttons either start that request or close the screen. Both static
 * helpers use AppUtil.mainActivity as their context, so it must be set before they are called.
 * Closing with the "never" tag stores -1 under LOCATION_ACCESS_REQUEST; any other tag only logs.
 */
package es.garlelor.valmevex;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.valmevex.AppUtil;
import app.valmevex.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityLocation extends AppCompatActivity {

    public static final String[] PERMISSIONS = {
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    };

    /**
     * Returns true only when every entry of PERMISSIONS is granted; a single missing permission
     * makes it false.
     */
    public static boolean hasLocationPermission() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(AppUtil.mainActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        return permissionsToRequest.isEmpty();
    }

    public static void requestLocationPermission() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(AppUtil.mainActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        // Only the missing permissions are requested, with request code 1, and the request is made
        // through the main activity rather than this screen.
        if (!permissionsToRequest.isEmpty()) {
            String[] requestedPermissions = new String[permissionsToRequest.size()];
            requestedPermissions = permissionsToRequest.toArray(requestedPermissions);
            ActivityCompat.requestPermissions(AppUtil.mainActivity, requestedPermissions, 1);
        } else {
            int[] grants = new int[PERMISSIONS.length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
    }

    public void OnAllow(View v) {
        requestLocationPermission();
    }

    public void OnClose(View v) {
        // The tapped view must carry a tag, since toString is called on it.
        if (v.getTag().toString().equals("never")) {
            Prefs.putInt("LOCATION_ACCESS_REQUEST", -1);
            AppUtil.log("ActivityLocation: " + "User doesn't want to give access to location");
        } else {
            AppUtil.log("ActivityLocation: " + "We'll ask for location access next time");
        }
        // Both branches finish this screen.
        finish();
    }
}
