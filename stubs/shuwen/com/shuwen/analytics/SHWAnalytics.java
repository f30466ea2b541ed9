/*
 * Plain stand-in for the Shuwen analytics service (com.shuwen.analytics) for this app: events are
 * written to the Android log, nothing is uploaded.
 */
package com.shuwen.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * Records events once init has run; each one is logged under the tag "SHWAnalytics" as
 * "event {json}". Events before init are dropped.
 */
public class SHWAnalytics {
    private static final String TAG = "SHWAnalytics";
    private static SHWAnalyticsConfig config;

    public static void init(Context context, SHWAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static void recordEvent(String event, Map<String, String> params, boolean realtime) {
        if (config == null) {
            Log.w(TAG, "not initialised, dropped " + event);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        Log.i(TAG, event + " " + json);
    }
}
