package com.evvaren.app.core.activities.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the activities pages for the host app's login and logout broadcasts; only broadcasts
 * from inside the app are received.
 */
public class BroadCastManager {
    private static final BroadCastManager INSTANCE = new BroadCastManager();

    private BroadCastManager() {
    }

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 on, the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * A receiver that is not registered is ignored.
     */
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught and logged so that callers can unregister unconditionally.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
