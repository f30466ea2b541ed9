package com.renvimex.datacollect.datamodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device values sent with collected events, read once when made. Ids the system withholds come
 * back as "".
 */
public final class DeviceInfo {
    private final String product;
    private final String device;
    private final String model;
    private final String osVersion;
    private final String language;
    private final boolean tablet;
    private final String phoneType;
    private final String imei;
    private final String imsi;
    private final String mccmnc;
    private final String wifiMAC;

    /**
     * The phone ids are read only after the READ_PHONE_STATE check below, and the MAC read sits
     * inside a catch.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public DeviceInfo(Context context) {
        product = Build.PRODUCT;
        device = Build.DEVICE;
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        language = Locale.getDefault().getLanguage();
        // True for large and xlarge screens: the masked size bucket (small 1, normal 2, large 3,
        // xlarge 4) is compared with large, which is 3.
        tablet = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String type = "";
        String operator = "";
        String deviceImei = "";
        String subscriberId = "";
        // With no telephony service, every phone value stays "", including phoneType. With one, an
        // unrecognised phone type gives "NONE".
        if (tm != null) {
            switch (tm.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    type = "GSM";
                    break;
                case TelephonyManager.PHONE_TYPE_CDMA:
                    type = "CDMA";
                    break;
                case TelephonyManager.PHONE_TYPE_SIP:
                    type = "SIP";
                    break;
                default:
                    type = "NONE";
            }
            // Read without any permission check, unlike the two ids below.
            operator = nonNull(tm.getSimOperator());
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Both reads share one try, so an exception from getDeviceId also leaves the
                // subscriber id "".
                try {
                    deviceImei = nonNull(tm.getDeviceId());
                    subscriberId = nonNull(tm.getSubscriberId());
                } catch (Exception ignored) {
                    // not given to apps on newer systems
                }
            }
        }
        phoneType = type;
        mccmnc = operator;
        imei = deviceImei;
        imsi = subscriberId;
        String mac = "";
        // Any failure here, including a missing Wi-Fi service, leaves the MAC "".
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            mac = nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception ignored) {
        }
        wifiMAC = mac;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "".
     */
    public static String getIpAddress(Context context) {
        // Interfaces are taken in the order the system lists them, so with Wi-Fi and mobile both
        // up, either address may be returned. A failure to list them gives "".
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped. The loopback check also covers a loopback
                    // address on an interface not flagged as loopback.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * "WIFI", "MOBILE", another active type's name, or "NONE".
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected, for example one still connecting, counts
            // as "NONE".
            if (info == null || !info.isConnected()) return "NONE";
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
            // Other types come back by their system name, for example "ETHERNET".
            return info.getTypeName();
        } catch (Exception e) {
            // A missing service or a SecurityException also gives "NONE".
            return "NONE";
        }
    }

    /**
     * Keeps every field non-null, so readers of this class get "" instead of null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public String getProduct() {
        return product;
    }

    public String getDevice() {
        return device;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLanguage() {
        return language;
    }

    public boolean getTablet() {
        return tablet;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public String getWifiMAC() {
        return wifiMAC;
    }
}
