package com.ralnodor.movie.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the cells of a grid, drawn with the given drawable: one under every cell and one
 * right of every cell that is not the last of its row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context, int drawableRes) {
        divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager counts as one column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private boolean lastInRow(RecyclerView parent, View view) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no right line.
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
            int spans = spanCount(parent);
            // With 3 spans, index 2 + size 1 = 3 >= 3, so the third cell is last in its row. A
            // full-width cell is always last.
            return lookup.getSpanIndex(position, spans) + lookup.getSpanSize(position) >= spans;
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable there are no gaps and nothing is drawn.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The right gap appears only between cells, and the bottom gap under every cell. onDraw
        // paints exactly these gaps.
        outRect.set(0, 0, lastInRow(parent, view) ? 0 : divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The bottom line also covers the vertical line's width, so the corner where they meet
            // is filled.
            int right = child.getRight() + lp.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + lp.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
            // Only cells with a right gap get a vertical line.
            if (!lastInRow(parent, child)) {
                int vTop = child.getTop() - lp.topMargin;
                int vBottom = child.getBottom() + lp.bottomMargin;
                int vLeft = child.getRight() + lp.rightMargin;
                divider.setBounds(vLeft, vTop, vLeft + divider.getIntrinsicWidth(), vBottom);
                divider.draw(c);
            }
        }
    }
}
