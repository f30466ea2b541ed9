/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.TIMConversationType;

/**
 * One row of the conversation list.
 */
public class ConversationInfo {
    private String id;
    private String title;
    private TIMConversationType type;

    public ConversationInfo(String id, String title, TIMConversationType type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public TIMConversationType getType() {
        return type;
    }
}
