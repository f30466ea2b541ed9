/*
 * Forwards every intent it receives, with no filtering by action or extras, to the handle
 * callback, and keeps no other state.
 */
package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 主要用于 全局通知
 */
public class AppGlobalBroadcast extends BroadcastReceiver {
    public final static  String  AppGlobalBroadcast="AppGlobalBroadcast";

    public final static  int  DownloadSplashImage=1;//下载启动图
    public final static  int  InvokeStatistic=2;//触发统计接口
    public final static  int  DownloadAdvertAudio=3;//下载广告语音文件
    public final static  int  DownloadWebLoadImage=4;//下载加载图

    /**
     * Must be set on the same instance that gets registered as a receiver; while it is null,
     * onReceive discards each intent.
     */
    public GlobalBroadcastReciveHandle handle;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(null!=handle)
            handle.broadcastRecivehandle(intent);
    }

    public interface GlobalBroadcastReciveHandle
    {
        void broadcastRecivehandle(Intent intent);
    }
}
