/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives empty chat and conversation views.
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
