package com.example.circleandburst.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts between the login screen and the circle pages (e.g. "logout_receiver").
 */
public class BroadCastManager {
    /**
     * The only instance, since the constructor is private.
     */
    private static final BroadCastManager INSTANCE = new BroadCastManager();

    private BroadCastManager() {
    }

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Uses the application context so a registration does not hold an Activity. Delivery stays
        // inside this process. Unregister the same receiver object later.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, so callers can unregister one they never created.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        }
    }

    public void sendBroadCast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
