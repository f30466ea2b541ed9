/*
 * Makes a RecyclerView that measures to its full content height, copies that height into its
 * layout params, keeps focus off its items and turns off nested scrolling so an enclosing scroller
 * does the scrolling.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: RecyclerView嵌套在另外一个RecyclerView里面
 * <p>
 */
public class EmbedRecyclerView extends RecyclerView {
    public EmbedRecyclerView(Context context) {
        super(context);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写这个方法，让RecyclerView可以完全显示
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        // The measured content height is written into the layout params, then a new layout is
        // requested so the parent sizes the view by it.
        getLayoutParams().height=getMeasuredHeight();
        requestLayout();
        // 关闭嵌套滑动
        setNestedScrollingEnabled(false);
    }
}
