package com.lanvezo.app.util;

import android.content.Context;

import java.util.List;

/** Reports ad tracking URLs; same as {@link TrackingSender#send(Context, List)}. */
public class UrlReporter {
    /**
     * Returns at once; the requests run on their own thread.
     */
    public static void report(Context context, List<String> urls) {
        TrackingSender.send(context, urls);
    }
}
