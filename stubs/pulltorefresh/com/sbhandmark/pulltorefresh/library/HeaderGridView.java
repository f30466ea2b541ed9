// Small replacement of the app vendor's fork (sbhandmark) of Android-PullToRefresh for this app: only the members the app calls.
package com.sbhandmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The grid inside PullToRefreshGridView. */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
