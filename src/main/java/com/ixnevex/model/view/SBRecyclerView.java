/*
 * A RecyclerView that changes only how it answers canScrollVertically. When its first child is a
 * non-empty container whose runtime class is named ComponentContainer, RecyclerView's own answer
 * is returned. Otherwise an upward query is narrowed using the first child's top and layout
 * position, and a downward query logs scroll metrics and returns RecyclerView's answer.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SBRecyclerView extends RecyclerView {
    public SBRecyclerView(Context context) {
        super(context);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SBRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    //第一个子View是带内容的header容器时，直接使用系统的判断
    public boolean canScrollVertically(int direction) {

        // All six tests must hold. The child has to be an instance of the header-and-footer
        // container class and also have the simple name ComponentContainer (case ignored), so an
        // instance of the container class itself never matches; only a subclass with that name
        // does.
        if(getChildCount()>0
                && (getChildAt(0) instanceof FuckHeaderAndFooterContainer)
                && ((FuckHeaderAndFooterContainer)getChildAt(0)).getChildCount()>0
                && getChildAt(0) instanceof ViewGroup
                && getChildAt(0).getClass().getSimpleName().equalsIgnoreCase("ComponentContainer")
                && ((ViewGroup) getChildAt(0)).getChildCount()>0
        ){
            Log.w("FUCK","call super");
            return super.canScrollVertically(direction);
        }else{
            // Negative direction means upward. Scrolling up is reported only when RecyclerView
            // allows it and the first child is scrolled above the top or has rows before it, so
            // only the list's first row exactly at 0 stops the pull upward.
            if (direction < 1) {
                boolean original = super.canScrollVertically(direction);
                return original && (getChildAt(0) == null || getChildAt(0).getTop() < 0 || getChildLayoutPosition(getChildAt(0)) > 0);
            } else {
                //最后一排可见view
                View childAt = null;
                if (getChildCount() > 0) {
                    childAt = getChildAt(getChildCount() - 1);
                }
                Log.w("FUCK", "当前滚动位置：" + this.computeVerticalScrollOffset() + " 最大滚动滚动范围:" + this.computeVerticalScrollRange() + " view可视区域高度：" + this.computeVerticalScrollExtent() + "  range：" + (this.computeHorizontalScrollRange() - this.computeHorizontalScrollExtent()));
                // Downward queries are never altered; the log line above only reports offset,
                // range and extent.
                return super.canScrollVertically(direction);
            }
        }


    }
}
