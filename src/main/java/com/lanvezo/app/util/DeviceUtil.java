package com.lanvezo.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/** Hardware identifiers; "" when they cannot be read. */
public class DeviceUtil {

    /**
     * False for a null context, so the two permission-gated getters return "" rather than throw
     * when given null.
     */
    private static boolean granted(Context c, String p) {
        return c != null && c.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Checked up front so a missing permission gives "" instead of reaching the service call.
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_WIFI_STATE)) return "";
        try {
            // Taken from the application context, as a Wi-Fi service fetched through an activity
            // context can keep that activity alive.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Only the Wi-Fi interface's address is read.
     */
    public static String getMacAddress(Context context) {
        return getWifiMacAddress(context);
    }

    /**
     * A null context, an unknown package or a null versionName all give "".
     */
    public static String getAppVersion(Context context) {
        try {
            String v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "mobile" or "" when offline. */
    public static String getNetworkType(Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni == null || !ni.isConnected()) return "";
            // Any connected network that is not Wi-Fi is reported as "mobile", Ethernet included.
            return ni.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "";
        }
    }
}
