package com.pelrelia.android.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端数据: the device and app description sent once per session, together with the records
 * cached so far.
 */
final class ClientDataManager {
    /**
     * Application context, so the manager holds no activity.
     */
    private final Context appContext;

    ClientDataManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Appends the client record to CACHE_CLIENT, then starts both uploads when online. A
     * JSONException drops the record and skips the uploads.
     */
    void postClientData() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(appContext);
        JSONObject json = new JSONObject();
        try {
            json.put("time", deviceInfo.getDeviceTime());
            // putOpt leaves the key out when the value is null.
            json.putOpt("appKey", AppInfo.getAppKey(appContext));
            json.putOpt("version", AppInfo.getAppVersion(appContext));
            json.put("sessionId", CommonUtil.getSessionId(appContext));
            json.put("deviceId", deviceInfo.getDeviceId());
            json.put("deviceName", deviceInfo.getDeviceName());
            json.put("osVersion", deviceInfo.getOsVersion());
            json.put("androidId", deviceInfo.getAndroidId());
            json.put("imei", deviceInfo.getDeviceIMEI());
            json.put("imsi", deviceInfo.getIMSI());
            json.put("wifiMAC", deviceInfo.getWifiMac());
            json.put("salt", CommonUtil.getSALT(appContext));
            json.put("userIdentifier", CommonUtil.getUserIdentifier(appContext));
            json.put("isEmulator", AntiEmulator.getInstance().isEmulator());
            ApkInfo apkInfo = PackageUtil.getInstance(appContext).getApkInfo();
            // apkInfo is left out when PackageUtil gives none.
            if (apkInfo != null) {
                json.put("apkInfo", apkInfo.toJsonObject());
            }
            json.put("libVersion", HqyConstants.LIB_VERSION);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
            return;
        }
        CommonUtil.saveInfoToFile(HqyConstants.CACHE_CLIENT, json, appContext);
        // When offline, the record stays cached for a later upload.
        if (CommonUtil.isNetworkAvailable(appContext)) {
            new UploadHistoryLog(appContext).start();
            new UploadActivityLog(appContext).start();
        }
    }
}
