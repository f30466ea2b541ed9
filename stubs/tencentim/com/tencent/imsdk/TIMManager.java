/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM session. There is no IM server here: signing in fails with ERROR_NO_SERVER (a network
 * failure), signing out succeeds; the settings, the user config and the message listeners are kept.
 */
public class TIMManager {
    /** The code of every call that needs the IM server. */
    public static final int ERROR_NO_SERVER = 6200;
    public static final String NO_SERVER = "no IM server";
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(ERROR_NO_SERVER, NO_SERVER);
        }
    }

    public void logout(TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
