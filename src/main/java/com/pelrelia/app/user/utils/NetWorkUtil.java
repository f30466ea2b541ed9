package com.pelrelia.app.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network facts reported with the device snapshot.
 */
public class NetWorkUtil {

    /**
     * "wifi", "mobile", or "none" when there is no active connection.
     */
    public static String getNetWay(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than wifi, including ethernet, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * "WIFI", "2G", "3G", "4G", "5G", "UNKNOWN", or "NONE" when there is no active connection.
     */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wifi is checked first because the subtype only has meaning for mobile networks.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Connected non-wifi types whose subtype is not listed, such as ethernet, give "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // The constant is compiled into this code, so the case is harmless on releases that
            // predate it.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * The SIM operator code (MCC + MNC, e.g. "46001"), or "" without a SIM.
     */
    public static String getProvider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * The mobile network code of an operator code: what follows the 3-digit country code.
     */
    public static String getProviderMNC(String provider) {
        // The operator code "46001" gives "01"; a code of 3 characters or fewer gives "".
        if (provider == null || provider.length() <= 3) {
            return "";
        }
        return provider.substring(3);
    }

    private static NetworkInfo activeNetwork(Context context) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
