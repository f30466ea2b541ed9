package com.example.circleandburst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows (for use inside a scrolling page): it measures at full height and
 * does not scroll itself.
 */
public class JHNotScrollListView extends ListView {
    public JHNotScrollListView(Context context) {
        super(context);
    }

    public JHNotScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height limit with a very large AT_MOST, so the list measures every
        // row and needs no scrolling of its own.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
