/*
 * Makes a GridView show every row at full height inside another scroller. Measuring asks for an
 * almost unbounded AT_MOST height, then fixRealyHeightDimension sets the measured height to the
 * sum of each row's tallest child, the spacings and the padding. After normal layout,
 * relayoutChildren restacks children by the same row rule and posts run() for another layout when
 * the content height changes; a pre-draw listener from setAdapter repeats the height fix before
 * draws.
 */
package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * @description: GridView嵌套在另外一个GridView里面，这个嵌套GridView叫做EmbedGridView
 * <p>
 */
public class EmbedGridView extends GridView implements Runnable{

    /**
     * All constructors block focus from reaching child views, so the grid itself keeps focus
     * instead of any item.
     */
    public EmbedGridView(Context context) {
        super(context);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public EmbedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST the
        // grid sizes to its content.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        fixRealyHeightDimension();
    }

    /**
     * 修复全部显示控件所需要的高度
     */
    protected void fixRealyHeightDimension() {
        if (getChildCount() > 0) {
            int columnsNum = getNumColumns();
            int dividerHeight = getVerticalSpacing();
            int childCount = 0;
            // Row count is child count divided by columns, rounded up: 5 children in 2 columns
            // give 3 rows and so 2 vertical spacings.
            if (getChildCount() % getNumColumns() == 0) // 每列数量为一整数的
                childCount = (getChildCount() / getNumColumns());
            else
                childCount = (getChildCount() / getNumColumns()) + 1;
            int dividerTotalHeight = dividerHeight * (childCount - 1);
            int totalHeight = 0;
            int columHeight = 0;
            // Each row adds its tallest child, and a partial last row is added at the last index:
            // 2 columns with heights 40, 60, 50, 30, 70 give 60 + 50 + 70 = 180.
            for (int i = 0; i < getChildCount(); i++) {
                int childHeight = getChildAt(i).getMeasuredHeight();
                if (childHeight > columHeight) {
                    columHeight = childHeight;
                }
                if ((i + 1) % columnsNum == 0) // 一行结束
                {
                    totalHeight += columHeight;
                    columHeight = 0;
                } else if (i == getChildCount() - 1) // 最后一个Item
                {
                    totalHeight += columHeight;
                }
            }
            totalHeight = totalHeight + dividerTotalHeight + getPaddingTop()
                    + getPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), totalHeight);

            // Only when params exist is the computed height also pinned into them and the minimum
            // height, so the parent lays the grid out at that size.
            if (this.getLayoutParams() != null) {
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = totalHeight;
                this.setLayoutParams(params);
                setMinimumHeight(totalHeight);
            }
        }
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each call replaces the previous listener; it removes itself once the view has no parent, and
        // returning true never cancels a draw.
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                fixRealyHeightDimension();
                if (getParent() == null) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        super.setAdapter(adapter);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        relayoutChildren();
    }

    /**
     * 重新调整每个子View的最终位置
     */
    protected void relayoutChildren() {
        if (getChildCount() > 0) {
            int columnsNum = getNumColumns();
            int columHeight = 0;
            int totalHeight = 0;
            for (int i = 0, rowNum = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                childView.setClickable(false);
                int childHeight = childView.getMeasuredHeight();
                if (childHeight > columHeight) {
                    columHeight = childHeight;
                }
                // Top is the summed height of finished rows, plus one spacing per finished row,
                // plus top padding; children in a row share a top.
                int top = totalHeight + getVerticalSpacing() * rowNum
                        + getPaddingTop();
                childView.layout(childView.getLeft(), top,
                        childView.getRight(), top + childHeight);
                if ((i + 1) % columnsNum == 0) // 一行结束
                {
                    rowNum++;
                    totalHeight += columHeight;
                    columHeight = 0;
                } else if (i == getChildCount() - 1) // 最后一个Item
                {
                    totalHeight += columHeight;
                }
            }
            // Only a change in total row height posts run(); saving it first stops an unchanged
            // height from posting again.
            if (oldHeight != totalHeight) {
                oldHeight = totalHeight;
                post(this);
            }
        }
    }

    int oldHeight = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public void run() {
        requestLayout();
        postInvalidate();
    }

}
