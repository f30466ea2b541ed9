/*
 * Base receiver for alarm broadcasts: onReceive reads the "msg" string extra and hands it to the
 * subclass's getReceive, which gets null if the extra is absent.
 */
package com.ixnevex.cloud.ijkplayers.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("msg");
        getReceive(context, name);
    }

    public abstract void getReceive(Context context, String name);
}
