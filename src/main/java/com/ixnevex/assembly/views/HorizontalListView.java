package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.widget.HListView;

/** The app's horizontally scrolling list (swipe-back leaves horizontal drags to it). */
public class HorizontalListView extends HListView {
    /**
     * Layout inflation uses the two-argument constructor; only these two are offered.
     */
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
