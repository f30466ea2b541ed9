package com.ixnevex.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shared state and local broadcasts of the list players (MultiVideoPlayer): whether one is full
 * screen, and the actions that take it out of full screen or close it.
 */
public class MultiUtils {
    public static final String outFullbord = "com.ixnevex.cloud.ijkplayersdk.video.OUT_FULL";
    public static final String closeThe = "com.ixnevex.cloud.ijkplayersdk.video.CLOSE_PLAYER";
    /**
     * Static, so one flag is shared by all list players and outlives any single activity.
     */
    public static boolean isFull = false;

    /** The activity a (possibly wrapped) context belongs to, or null. */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Unwraps ContextWrapper layers one by one until an Activity or a non-wrapper is reached.
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void sendClosePlayerBrode(Context context) {
        // Sent through LocalBroadcastManager, so only receivers registered in this app process get
        // it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(closeThe));
    }
}
