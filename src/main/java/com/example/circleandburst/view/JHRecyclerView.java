package com.example.circleandburst.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView nested in a list row: measured at full height and not scrolling itself.
 */
public class JHRecyclerView extends RecyclerView {
    public JHRecyclerView(Context context) {
        super(context);
        // Passes no nested scrolls to the parent, so the outer list scrolls smoothly over this
        // view.
        setNestedScrollingEnabled(false);
    }

    public JHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height limit is ignored, so every item is laid out at once and none are
        // recycled.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
