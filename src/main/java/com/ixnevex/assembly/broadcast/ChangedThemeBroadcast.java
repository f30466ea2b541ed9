/*
 * Receiver that passes each received intent unchanged to the public changeThemeHandle field;
 * broadcasts arriving while that field is null are dropped.
 */
package com.ixnevex.assembly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangedThemeBroadcast extends BroadcastReceiver {
    public static final String CHANGED_THEME = "CHANGED_THEME";
    public ChangedThemeHandle changeThemeHandle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (changeThemeHandle != null) {
            changeThemeHandle.changedThemeHandle(intent);
        }
    }

    public interface ChangedThemeHandle {
        void changedThemeHandle(Intent intent);
    }
}
