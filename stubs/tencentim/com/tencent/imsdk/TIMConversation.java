/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat with one user or group, with the messages sent in it (oldest first). A message sent is
 * stored here, from the signed-in user, and the callback gets it back; a group takes messages only
 * once it was joined (ERROR_NOT_MEMBER otherwise).
 */
public class TIMConversation {
    /** The code of a message to a group that was not joined. */
    public static final int ERROR_NOT_MEMBER = 10007;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * The callback runs on the calling thread before this returns; the SDK answers only later,
     * once its server has replied.
     */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isJoined(peer)) {
            if (callBack != null) {
                callBack.onError(ERROR_NOT_MEMBER, "not a member of group " + peer);
            }
            return;
        }
        message.conversation = this;
        message.sender = TIMManager.getInstance().getLoginUser();
        synchronized (messages) {
            messages.add(message);
        }
        if (callBack != null) {
            callBack.onSuccess(message);
        }
    }

    /** The last message, or null when none was sent. */
    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Up to count messages before lastMsg (all when lastMsg is null), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callBack) {
        List<TIMMessage> found = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && found.size() < count; i--) {
                found.add(messages.get(i));
            }
        }
        callBack.onSuccess(found);
    }
}
