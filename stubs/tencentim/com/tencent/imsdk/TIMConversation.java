/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

import android.util.Log;

/**
 * A chat with one user or group. With no IM server a message is not sent: the callback gets
 * TIMManager.ERROR_NO_SERVER, and the text of the message is written to the Android log under the
 * tag "TIMConversation".
 */
public class TIMConversation {
    private static final String TAG = "TIMConversation";
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        message.conversation = this;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        Log.w(TAG, "no IM server, not sent to " + type + " " + peer + ": " + text);
        if (callBack != null) {
            callBack.onError(TIMManager.ERROR_NO_SERVER, TIMManager.NO_SERVER);
        }
    }
}
