package com.ralnodor.movie.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The platform list divider, but none after the first item (a header): no space is kept under
 * position 0 and nothing is drawn there.
 */
public class SkipFirstDecoration extends DividerItemDecoration {
    private final int orientation;

    public SkipFirstDecoration(Context context, int orientation) {
        super(context, orientation);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no divider space. A child that is being removed reports NO_POSITION
        // (-1), not 0, so it still gets the normal offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (getDrawable() == null) {
            return;
        }
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This skip matches the zero offset from getItemOffsets. Without it, the divider would
            // be drawn over the next item.
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The divider starts below the child's bottom margin and follows its translation,
                // so it moves with item animations. For example, bottom 200, margin 8 and
                // translationY 4.6 give top 213.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                getDrawable().setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + getDrawable().getIntrinsicHeight());
            } else {
                // Horizontal lists work the same way: the divider sits right of the child and
                // spans the parent's padded height.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                getDrawable().setBounds(left, parent.getPaddingTop(),
                        left + getDrawable().getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            getDrawable().draw(c);
        }
        c.restore();
    }
}
