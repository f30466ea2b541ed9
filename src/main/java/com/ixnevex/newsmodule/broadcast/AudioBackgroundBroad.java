/*
 * Forwards every received intent, whatever its action, to the handler stored in handle; intents
 * are dropped while handle is null.
 */
package com.ixnevex.newsmodule.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioBackgroundBroad extends BroadcastReceiver {
    public static final String ShowAction = "ShowAction";
    public static final String HideAction = "HideAction";

    public AudioBackgroudHandle handle;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (handle != null)
            handle.handleAudioAction(intent);
    }

    public interface AudioBackgroudHandle {
        public void handleAudioAction(Intent intent);
    }
}
