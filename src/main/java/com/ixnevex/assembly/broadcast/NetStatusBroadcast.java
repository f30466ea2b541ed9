/*
 * Receiver that, on each broadcast, asks Utility.netstatusOk for the network state using the
 * receiving context and reports that boolean to the public handle field, if set.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.assembly.util.Utility;

public class NetStatusBroadcast extends BroadcastReceiver {
    public static final String NetStatusCheck="NetStatusCheck";
    public NetStatusHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handle != null) {
            handle.netstatusChange(Utility.netstatusOk(context));
        }
    }

    public interface NetStatusHandle {
        void netstatusChange(boolean ok);
    }
}
