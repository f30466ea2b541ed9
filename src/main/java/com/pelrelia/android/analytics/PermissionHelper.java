/*
 * Answers permission questions about the host app: whether a permission is currently granted,
 * which SDK the app targets, and whether its manifest requests a permission. Each method looks up
 * the app's own package info through the given Context; a failed lookup makes the target SDK -1
 * and makes hasPermission return false.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

final class PermissionHelper {

    /**
     * 动态权限是否获取
     */
    static boolean selfPermissionGranted(Context context, String permission) {
        // Before API 23 there are no runtime permissions, so this returns true without checking
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int targetSdkVersion;

        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            // -1 sends the check below to the PermissionChecker branch.
            targetSdkVersion = -1;
        }

        boolean result = false;
        // Apps that target API 23 or higher use the plain runtime check, while older-targeting
        // apps use PermissionChecker, which also counts a permission the user has revoked through
        // app ops as denied.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            result = PermissionChecker.checkSelfPermission(context, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }

        return result;
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    static int getTargetSdk(Context context) {
        int targetSdkVersion;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            targetSdkVersion = -1;
        }
        return targetSdkVersion;
    }


    static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);

            // requestedPermissions is null when the manifest declares no uses-permission entries.
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                for (String p : permissions) {
                    // Exact string match against the declared name, e.g.
                    // "android.permission.CAMERA"; a null argument matches nothing.
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
