/*
 * Passes a finish-reading event to finishReadHandle, but only when the intent's
 * android.intent.action.ATTACH_DATA extra equals this app's package name, so a null intent, a
 * missing extra or another package's name is ignored.
 */
package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 完成一篇推送新闻之后，调用在这里
 */
public class AfterFinishPushNewsReciver extends BroadcastReceiver {
    public final static String FINISH_PUSHNEWS="FINISH_PUSHNEWS";

    public FinishReadHandle finishReadHandle;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent==null) return;
        String pkg=intent.getStringExtra("android.intent.action.ATTACH_DATA");
        if(!context.getPackageName().equals(pkg)) return;

        // While no handle has been assigned, even a matching broadcast is dropped.
        if(null!=finishReadHandle)
            finishReadHandle.finishReadNews(context);
    }

    public interface FinishReadHandle
    {
        void finishReadNews(Context context);
    }
}
