/*
 * A FrameLayout that adds no behavior of its own; its three constructors only pass the context,
 * attributes and default style attribute to FrameLayout.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TableComponentContainer extends FrameLayout{
    public TableComponentContainer(Context context) {
        super(context);
    }

    public TableComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableComponentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
