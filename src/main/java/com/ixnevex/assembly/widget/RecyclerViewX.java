package com.ixnevex.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView that component rows (paged grids of entries) are laid out in.
 */
public class RecyclerViewX extends RecyclerView {

    public RecyclerViewX(Context context) {
        super(context);
    }

    public RecyclerViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
