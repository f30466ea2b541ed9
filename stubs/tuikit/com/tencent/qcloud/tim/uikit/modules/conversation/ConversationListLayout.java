/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives empty chat and conversation views.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The (empty) list of conversations, with the text sizes of its rows.
 */
public class ConversationListLayout extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private float itemTopTextSize;
    private float itemBottomTextSize;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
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
