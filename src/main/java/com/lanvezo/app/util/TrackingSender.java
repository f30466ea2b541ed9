package com.lanvezo.app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Sends ad tracking URLs (a GET each) on a background thread. */
public class TrackingSender {
    public static void send(Context context, List<String> urls) {
        if (urls == null || urls.isEmpty()) return;
        // Copied first so the caller may change its list once send returns.
        final List<String> copy = new ArrayList<>(urls);
        new Thread("ad-tracking") {
            @Override
            public void run() {
                for (String u : copy) {
                    // Null and empty entries are skipped; responses and failures are ignored.
                    if (u != null && u.length() > 0) HttpClient.request(u, "GET", null, null, true, null);
                }
            }
        }.start();
    }
}
