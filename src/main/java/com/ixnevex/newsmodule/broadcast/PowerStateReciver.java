package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Remembers the last charger broadcast (ACTION_POWER_CONNECTED / DISCONNECTED) so the video pages
 * can tell on pause whether the phone is on the charger; the pages reset it with setState(null).
 */
public class PowerStateReciver extends BroadcastReceiver {

    private String state;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the latest action is kept. It is null until a broadcast arrives, and again after
        // setState(null).
        state = intent.getAction();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
