/*
 * Receiver that forwards each received intent to viewMore on the public handle field, dropping it
 * when no handler is assigned.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ViewMoreBroadcast extends BroadcastReceiver {
    public static final String ViewMore = "ViewMore";
    public ViewMoreReciveHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handle != null) {
            handle.viewMore(intent);
        }
    }

    public interface ViewMoreReciveHandle {
        void viewMore(Intent intent);
    }
}
