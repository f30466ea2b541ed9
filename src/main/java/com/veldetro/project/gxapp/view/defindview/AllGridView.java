/*
 * Grid view that replaces its height spec with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it
 * takes the full height of all its items instead of a scrolling window.
 */
package com.veldetro.project.gxapp.view.defindview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AllGridView extends GridView
{

    //禁止滚动
    public AllGridView(Context context) {
        super(context);
    }

    public AllGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every item is laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The shift by two keeps the size within the 30 bits a MeasureSpec has for size, because
        // the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
