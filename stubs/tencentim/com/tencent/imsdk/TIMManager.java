/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM session, in memory: signing in takes a non-empty identifier and signature (the signature
 * the app's server gave is not checked again here) and refuses either empty with
 * ERROR_INVALID_PARAMETERS; signing out forgets the user. The conversations are kept by type and
 * peer in the order they were first asked for, and listed once they hold a message; the settings,
 * the user config and the message listeners are kept.
 */
public class TIMManager {
    /** The code of the calls that only the IM server could answer (profiles, group requests). */
    public static final int ERROR_NO_SERVER = 6200;
    public static final String NO_SERVER = "no IM server";
    public static final int ERROR_INVALID_PARAMETERS = 6017;
    private static final TIMManager instance = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";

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
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            if (callBack != null) {
                callBack.onError(ERROR_INVALID_PARAMETERS, "identifier or userSig is empty");
            }
            return;
        }
        loginUser = identifier;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The identifier signed in, or "" when no one is. */
    public String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold a message. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) {
                list.add(conversation);
            }
        }
        return list;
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
