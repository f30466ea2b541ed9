/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * The message list of a chat, one line a message (the signed-in user's on the right), with the
 * size and corner radius of its avatars.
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

    public void addMessage(TIMMessage message) {
        TextView line = new TextView(getContext());
        line.setText(textOf(message));
        boolean mine = message.getSender().equals(TIMManager.getInstance().getLoginUser());
        line.setGravity(mine ? Gravity.END : Gravity.START);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text elements of a message, in order. */
    public static String textOf(TIMMessage message) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return text.toString();
    }
}
