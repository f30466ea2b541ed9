/*
 * An item decoration for vertical grids that leaves half-divider gaps between cells, none on the
 * outer left and right edges, and no top gap on the first row. Header and footer counts come from
 * RecyclerViewHF, and for any other parent both counts are zero. onDraw paints a strip to the
 * right of and below each attached child. A linear layout manager gets no offsets.
 */
package com.lanmelor.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.activity.microlive.XdNineGridDivider;

public class LanmeLorListDivider extends XdNineGridDivider {
    /**
     * Colour comes from the constructor and stroke width equals the divider size. With STROKE
     * style, drawRect outlines each rectangle using this width.
     */
    private Paint mPaint;

    public LanmeLorListDivider(int size, int color) {
        // size is passed to the superclass, whose dividerSize field the offsets and drawing here
        // use.
        super(size);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);//线的颜色
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        int childrenSize = parent.getAdapter().getItemCount();
        // Linear managers and a null manager leave outRect unchanged, so no gap is added.
        if (layoutManager != null) {
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int orientation = gridLayoutManager.getOrientation();
                int span = gridLayoutManager.getSpanCount();
                setGridOffset(parent, view, orientation, span, outRect, position, childrenSize);
            } else if (layoutManager instanceof LinearLayoutManager) {
            }
        }
    }

    private void setGridOffset(RecyclerView parent, View itemView, int orientation, int spanCount, Rect outRect, int position, int childrenSize) {
        int headersCount = 0;
        int footersCount = 0;
        if (parent instanceof RecyclerViewHF) {
            RecyclerViewHF recyclerViewHF = (RecyclerViewHF) parent;
            headersCount = recyclerViewHF.getHeadersCount();
            footersCount = recyclerViewHF.getFootersCount();
        }
        // Only vertical grids get offsets. Header and footer positions outside the item range are
        // left unchanged.
        if (orientation == OrientationHelper.VERTICAL) {
            if (position >= headersCount && position < headersCount + childrenSize) {
                // Column index counted from the first item after the headers. Example: 1 header,
                // span 3, divider 10. Position 4 gives column 0, offsets (0,5,5,5). Position 6
                // gives column 2, offsets (5,5,0,5). With span 1, column 0 is also the last
                // column, so the first branch applies.
                int itemIndex = (position - headersCount) % spanCount;
                if (itemIndex == spanCount - 1) {//最后一列
                    outRect.set(dividerSize / 2, dividerSize / 2, 0, dividerSize / 2);
                } else if (itemIndex == 0) {
                    outRect.set(0, dividerSize / 2, dividerSize / 2, dividerSize / 2);
                } else {
                    outRect.set(dividerSize / 2, dividerSize / 2, dividerSize / 2, dividerSize / 2);
                }
                if (isFirstLine(position, spanCount, childrenSize, headersCount, footersCount)) {//第一行无top偏移
                    outRect.top = 0;
                }
            }
        }
    }

    /**
     * True only for positions from headersCount up to headersCount + spanCount - 1. Example: 1
     * header and span 3 make positions 1 to 3 the first row. childrenSize and footersCount are not
     * used.
     */
    public boolean isFirstLine(int childIndex, int spanCount, int childrenSize, int headersCount, int footersCount) {
        if (childIndex < headersCount) {
            return false;
        } else if (childIndex < (headersCount + spanCount)) {
            return true;
        }
        return false;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Counts the attached child views, not adapter items.
        int childSize = parent.getLayoutManager().getChildCount();

        int headersCount = 0;
        int footersCount = 0;
        if (parent instanceof RecyclerViewHF) {
            RecyclerViewHF recyclerViewHF = (RecyclerViewHF) parent;
            headersCount = recyclerViewHF.getHeadersCount();
            footersCount = recyclerViewHF.getFootersCount();
        }
        parent.getAdapter().getItemCount();
        // The bound is inclusive and the loop indexes attached children directly. getChildAt
        // returns null past the last child, and the null check skips it.
        for (int position = 0; position <= childSize - headersCount - footersCount; position++) {
            View view = parent.getChildAt(position);
            if (view != null) {
                //画右侧分割线
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Right strip: half a divider wide, just past the child's right margin, spanning
                // its height including margins. Example: right 200 and divider 10 give x from 200
                // to 205.
                int top = view.getTop() - params.topMargin;
                int bottom = view.getBottom() + params.bottomMargin;
                int left = view.getRight() + params.rightMargin;
                int right = view.getRight() + params.rightMargin + dividerSize / 2;
                c.drawRect(left, top, right, bottom, mPaint);
                //画底部分割线
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Bottom strip: starts half a divider in from the left, stops a full divider short
                // of the right, and is half a divider tall. Example: left 0, right 200, bottom 300
                // and divider 10 give (5,300,190,305).
                int leftx = view.getLeft() - layoutParams.leftMargin + dividerSize / 2;
                int rightx = view.getRight() + layoutParams.rightMargin - dividerSize;
                int topx = view.getBottom() + layoutParams.bottomMargin;
                int bottomx = topx + dividerSize / 2;
                c.drawRect(leftx, topx, rightx, bottomx, mPaint);
            }
        }
    }

}
