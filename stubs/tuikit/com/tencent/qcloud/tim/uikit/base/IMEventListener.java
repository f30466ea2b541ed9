/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

/**
 * IM connection and message events; every method does nothing unless overridden.
 */
public abstract class IMEventListener {
    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }

    public void onWifiNeedAuth(String name) {
    }

    public void onRefreshConversation(List<TIMConversation> conversations) {
    }

    public void onNewMessages(List<TIMMessage> msgs) {
    }

    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
    }
}
