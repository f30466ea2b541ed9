package com.lanvezo.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A container that keeps its children centred. */
public class CenterLayout extends FrameLayout {
    public CenterLayout(Context context) {
        super(context);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // FrameLayout params passed in are changed in place, so the caller's object loses its own
        // gravity.
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : new FrameLayout.LayoutParams(params);
        // Centre gravity is forced for children added through this overload, whatever the params
        // asked for.
        lp.gravity = Gravity.CENTER;
        super.addView(child, lp);
    }
}
