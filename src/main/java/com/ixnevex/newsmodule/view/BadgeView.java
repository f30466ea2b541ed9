package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Count badge pinned on another view (comment counts on the video and album pages); it hides
 * itself while its text is empty or "0".
 */
public class BadgeView extends com.ixnevex.umeng_social_sdk_res_lib.view.BadgeView {

    private int bgColor = 0xFFFF0000;

    public BadgeView(Context context) {
        super(context);
        setBackground(9, bgColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setVisibility(TextUtils.isEmpty(text) || "0".contentEquals(text) ? View.GONE : View.VISIBLE);
    }

    public void setBadgeCount(long count) {
        setText(String.valueOf(count));
    }

    public void setBgColor(int color) {
        bgColor = color;
        setBackground(9, color);
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(left, top, right, bottom);
            setLayoutParams(lp);
        }
    }
}
