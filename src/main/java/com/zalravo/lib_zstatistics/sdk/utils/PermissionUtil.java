/*
 * Checks whether the app holds a permission, using a stored application context; until init has
 * been called, every check returns false.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps only the application context, so an Activity passed in is not retained; a later
        // init replaces the stored context.
        sContext = context.getApplicationContext();
    }

    public static boolean hasInternetPermission() {
        return has(Manifest.permission.INTERNET);
    }

    public static boolean hasAccessNetworkPermission() {
        return has(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    static boolean has(String permission) {
        return sContext != null && sContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
