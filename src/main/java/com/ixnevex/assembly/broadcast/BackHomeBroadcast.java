/*
 * Receiver that calls backHome on the handler given to setBackHomeHandle for every broadcast,
 * ignoring the intent's contents; with no handler set it does nothing.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BackHomeBroadcast extends BroadcastReceiver {
    public static final String HOME = "backHome";
    protected BackHomeHandle backHomeHandle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (backHomeHandle != null) {
            backHomeHandle.backHome();
        }
    }

    public void setBackHomeHandle(BackHomeHandle backHomeHandle) {
        this.backHomeHandle = backHomeHandle;
    }

    public interface BackHomeHandle {
        void backHome();
    }
}
