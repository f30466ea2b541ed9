package com.lanvezo.tracker;

import android.content.Context;

import com.lanvezo.app.store.StoreUtil;
import com.lanvezo.app.tracker.VideoTracker;

/**
 * Entry point of the player's tracking: sets up the play tracker and the local store it keeps
 * its records in. Safe to call more than once.
 */
public class Entry {
    public static void init(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The store is set up before the tracker that keeps its records in it.
        StoreUtil.initStore(app);
        VideoTracker.init(app);
    }
}
