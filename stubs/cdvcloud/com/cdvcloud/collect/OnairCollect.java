/*
 * Plain stand-in for the cdvcloud Onair collection service (com.cdvcloud.collect) for this app:
 * events are written to the Android log, nothing is uploaded.
 */
package com.cdvcloud.collect;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Takes one event as JSON once init has run and logs it under the tag "OnairCollect", tagged
 * with the device code; events before init are dropped.
 */
public class OnairCollect {
    private static final String TAG = "OnairCollect";
    private static String deviceCode;

    public static void init(Context context, String appDeviceCode, String companyId) {
        deviceCode = appDeviceCode;
    }

    public static void getBaseMessage(JSONObject event) {
        if (deviceCode == null) {
            Log.w(TAG, "not initialised, dropped " + event);
            return;
        }
        Log.i(TAG, deviceCode + " " + event);
    }
}
