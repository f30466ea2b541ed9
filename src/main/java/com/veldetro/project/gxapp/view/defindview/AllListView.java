package com.veldetro.project.gxapp.view.defindview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Only the XML-inflation constructor exists, so this list can only be created from a layout.
 */
public class AllListView extends ListView {
    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec ,int heightMeasureSpec){
        // Measure with the largest possible height so every row is laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2 ,View.MeasureSpec.AT_MOST);
        // The AT_MOST bound of Integer.MAX_VALUE >> 2 stays within the size bits of a MeasureSpec,
        // so every row is measured and the list never scrolls internally.
        super.onMeasure(widthMeasureSpec , expandSpec);
    }

}
