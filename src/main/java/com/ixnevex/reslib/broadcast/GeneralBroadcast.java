/*
 * Relays every intent it receives to the handle callback and leaves all meaning to that callback;
 * the string constants name menu opening, menu closing, menu item chosen and weather messages that
 * senders and the callback share.
 */
package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 作为程序内部的通用消息
 */
public class GeneralBroadcast extends BroadcastReceiver {

    public final static  String  OpenLeftMenu="OpenLeftMenu";//显示左侧的菜单
    public final static  String  OpenRightMenu="OpenRightMenu";//显示右侧的菜单
    public final static  String  CloseLeftMenu="CloseLeftMenu";//关闭左侧的菜单
    public final static  String  CloseRightMenu="CloseRightMenu";//关闭右侧的菜单

    public final static  String  ChoosedMenuItem="ChoosedMenuItem";//点击了菜单中的某项
    public final static  String  OpenWeather="OpenWeather";//打开天气界面

    /**
     * While null, received intents are dropped.
     */
    public BroadcastReciveHandle handle;
    @Override
    public void onReceive(Context context, Intent intent) {
        if(null!=handle)
            handle.broadcastRecivehandle(intent);
    }

    public interface BroadcastReciveHandle
    {
        void broadcastRecivehandle(Intent intent);
    }
}
