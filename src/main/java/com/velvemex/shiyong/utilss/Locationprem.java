/*
 * Checks runtime permissions and returns those not yet granted, in the order asked, so the caller
 * can request just those; an empty list means all are granted.
 */
package com.velvemex.shiyong.utilss;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// The runtime permissions FragmentHome still has to ask for.
public class Locationprem {

    // Location, and storage for the location SDK.
    public static List<String> getPermissionList(FragmentActivity activity) {
        // Up to three entries: with only coarse location granted, the list is fine location then
        // storage.
        return notGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // The camera, for the QR scan.
    public static List<String> getPermissionLists(FragmentActivity activity) {
        return notGranted(activity, Manifest.permission.CAMERA);
    }

    private static List<String> notGranted(FragmentActivity activity, String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission reads the current grant, so a permission revoked in settings
            // shows up again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

}
