package com.lanvezo.app.data;

import android.content.Context;

import java.util.HashMap;

/** Parameters of the player's INIT report: the device facts. */
public class ReportParams {
    public static HashMap<String, String> build(Context context) {
        // The INIT report carries exactly the map DeviceInfo2 builds; nothing is added here.
        return DeviceInfo2.getDeviceInfo(context);
    }
}
