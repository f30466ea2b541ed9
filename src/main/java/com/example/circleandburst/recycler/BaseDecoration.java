package com.example.circleandburst.recycler;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of one colour and size below and to the right of every item.
 */
public class BaseDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;

    private BaseDecoration(int color, int size) {
        mPaint.setColor(color);
        mSize = size;
    }

    public static BaseDecoration create(int color, int size) {
        return new BaseDecoration(color, size);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adds mSize pixels to the right and bottom of each item only. The top row and left column
        // get no gap above or to their left.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs mSize past the right edge to fill the corner where both gaps
            // meet. A child 0–100 wide with size 2 gets a strip from 0 to 102.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            // Spans only the child's height, because the bottom strip already paints the corner.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
        }
    }
}
