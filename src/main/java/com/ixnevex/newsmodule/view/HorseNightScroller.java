/*
 * A ScrollView with the standard three constructors that carries a public counter; layout is left
 * entirely to ScrollView.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.concurrent.atomic.AtomicInteger;

public class HorseNightScroller extends ScrollView {

    public HorseNightScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorseNightScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorseNightScroller(Context context) {
        super(context);
    }

    /**
     * Starts at 1; being an AtomicInteger, it can be read and updated atomically from any thread.
     */
    public AtomicInteger atomicInteger = new AtomicInteger(1);

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }
}
