/*
 * Makes a ListView that measures to the full height of all its items, for nesting inside another
 * scrolling list, and keeps focus on the list instead of its rows.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * @description: ListView嵌套在另外一个ListView里面，这个嵌套的ListView加作期EmbedListView
 * <p>
 */
public class EmbedListView extends ListView {

    public EmbedListView(Context context) {
        super(context);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写这个方法，让ListView可以完全显示
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The AT_MOST spec with Integer.MAX_VALUE >> 2, the largest size a spec can carry, makes
        // ListView measure every item and sum their heights instead of fitting the parent's
        // height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
