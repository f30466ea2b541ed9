package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers around strings the app shows or compares: resource texts, the installed version and
 * the network state that decides whether an update is offered.
 */
public class StringUtils {

    public static String loadResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * The installed package's version: 1 gives its versionName, any other value its versionCode as
     * text. Empty when the package can't be read.
     */
    public static String getAppInfo(Context context, int which) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none.
            return which == 1 ? info.versionName : String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Connected means the link is up; internet access is not checked.
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network counts: Wi-Fi that is connected but not the default network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no default network both count as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
