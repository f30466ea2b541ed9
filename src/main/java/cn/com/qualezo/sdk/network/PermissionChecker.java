package cn.com.qualezo.sdk.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    /**
     * A null context or permission counts as not granted. The check passes if either this app or
     * the current IPC caller holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) return false;
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either fine or coarse location is enough.
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
