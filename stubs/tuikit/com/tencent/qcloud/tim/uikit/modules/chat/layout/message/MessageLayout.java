/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives empty chat and conversation views.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The message list of a chat, with the size and corner radius of its avatars.
 */
public class MessageLayout extends LinearLayout {
    private int avatarRadius;
    private int[] avatarSize;

    public MessageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }
}
