/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar above a chat or the conversation list.
 */
public class TitleBarLayout extends LinearLayout {
    public TitleBarLayout(Context context) {
        super(context);
        addView(new TextView(context));
    }
}
