/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The list of conversations, one row each: its peer over its last message, in the text sizes set;
 * a tapped row goes to the item click listener.
 */
public class ConversationListLayout extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private float itemTopTextSize = 16;
    private float itemBottomTextSize = 12;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows the IM conversations again. */
    void loadConversations() {
        removeAllViews();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            final ConversationInfo info = new ConversationInfo(conversation.getPeer(), conversation.getPeer(), conversation.getType());
            final int position = getChildCount();
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.addView(line(info.getTitle(), itemTopTextSize));
            row.addView(line(MessageLayout.textOf(conversation.getLastMsg()), itemBottomTextSize));
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, info);
                }
            });
            addView(row);
        }
    }

    private TextView line(String text, float sizeDp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItemTopTextSize(float size) {
        itemTopTextSize = size;
    }

    public void setItemBottomTextSize(float size) {
        itemBottomTextSize = size;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }
}
