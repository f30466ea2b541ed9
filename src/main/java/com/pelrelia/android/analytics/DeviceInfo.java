package com.pelrelia.android.analytics;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device values put into the usage and error records. Ids the system withholds (no permission,
 * or not given to apps) come back as "".
 */
final class DeviceInfo {
    /**
     * Holds only the application context, so the static instance keeps no activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile DeviceInfo INSTANCE;
    private final Context appContext;

    private DeviceInfo(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field; the first caller's context serves for the life
     * of the process.
     */
    static DeviceInfo getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DeviceInfo.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DeviceInfo(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The Android id, or an id made once and kept when the system gives none.
     */
    String getDeviceId() {
        String androidId = getAndroidId();
        if (androidId.length() > 0) {
            return androidId;
        }
        SharedPrefUtil sp = SharedPrefUtil.getInstance(appContext);
        String deviceId = sp.getValue("deviceId", "");
        // The id is stored, so later calls and later runs return the same value.
        if (deviceId.length() == 0) {
            deviceId = UUID.randomUUID().toString();
            sp.setValue("deviceId", deviceId);
        }
        return deviceId;
    }

    String getAndroidId() {
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    String getDeviceIMEI() {
        // Without READ_PHONE_STATE gives "" instead of calling the system; a SecurityException or
        // any other failure also gives "".
        if (!PermissionHelper.selfPermissionGranted(appContext, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    String getIMSI() {
        if (!PermissionHelper.selfPermissionGranted(appContext, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    String getWifiMac() {
        try {
            WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager or connection info throws, and the catch turns it into "".
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    String getDeviceName() {
        return Build.MODEL;
    }

    String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Wall-clock millis, so it moves when the user changes the clock.
     */
    long getDeviceTime() {
        return System.currentTimeMillis();
    }
}
