/*
 * A LinearLayout subclass with no behaviour of its own beyond its constructors; SBRecyclerView
 * checks whether its first child is an instance of this class when it answers vertical scroll
 * queries.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class FuckHeaderAndFooterContainer extends LinearLayout {
    public FuckHeaderAndFooterContainer(Context context) {
        super(context);
    }

    public FuckHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FuckHeaderAndFooterContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, which is why this
     * constructor carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FuckHeaderAndFooterContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
