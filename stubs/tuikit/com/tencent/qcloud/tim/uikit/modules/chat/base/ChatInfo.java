/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;

/**
 * Who a chat is with: the conversation id, its name and type, and whether it is pinned.
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private TIMConversationType type = TIMConversationType.C2C;
    private boolean topChat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public void setTopChat(boolean topChat) {
        this.topChat = topChat;
    }
}
