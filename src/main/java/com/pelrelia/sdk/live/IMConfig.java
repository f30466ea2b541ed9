/*
 * Sets up the Tencent IM SDK user configuration. Status, connection, group event and refresh
 * listeners are attached to one TIMUserConfig, and each listener only logs what it receives. The
 * config is then wrapped to turn on read receipts and installed on the TIMManager singleton.
 */
package com.pelrelia.sdk.live;

import android.app.Application;
import android.util.Log;

import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;

import java.util.List;

public class IMConfig {

    /**
     * The log tag for the opening message; the listener logs use the same text as a literal.
     */
    private static final String tag = "IMConfig";
    /**
     * Replaces the user configuration held by the TIMManager singleton each time it is called.
     */
    public static void initImConfig(Application application){
        Log.d(tag, "initImConfig  执行");
        // The setters return the config, so all four listeners are attached in one chained
        // expression.
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    // Only logs the event; nothing is cleared or reconnected.
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        Log.i("IMConfig", "onForceOffline");
                    }
                    // Logs only; no new signature is fetched here.
                    @Override
                    public void onUserSigExpired() {
                        //用户签名过期了，需要刷新userSig重新登录IM sdk
                        Log.i("IMConfig", "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    // Connection changes are logged, and the code and desc arguments are not
                    // logged.
                    @Override
                    public void onConnected() {
                        Log.i("IMConfig", "onConnected");
                    }
                    @Override
                    public void onDisconnected(int code, String desc) {
                        Log.i("IMConfig", "onDisconnected");
                    }
                    @Override
                    public void onWifiNeedAuth(String name) {
                        Log.i("IMConfig", "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        // Reads the tips type from elem, so elem must not be null.
                        Log.i("IMConfig", "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.i("IMConfig", "onRefresh");
                    }
                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        // Logs the number of conversations, so the list must not be null.
                        Log.i("IMConfig", "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
//设置已读回执
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);
        // Turning on read receipts is a setting on the wrapper, not on userConfig itself.
        ext.enableReadReceipt(true);
        // Installs the wrapper built from userConfig; passing userConfig directly would leave out
        // the read-receipt setting.
        TIMManager.getInstance().setUserConfig(ext);
    }
}
