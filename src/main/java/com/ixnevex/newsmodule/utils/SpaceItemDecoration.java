/*
 * Spaces RecyclerView items two per row: each gets mSpace above; even adapter positions get half
 * on the right, odd ones half on the left. With space 20, neighbours sit 10 + 10 = 20 apart.
 */
package com.ixnevex.newsmodule.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = mSpace;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = mSpace / 2;
        } else {
            outRect.left = mSpace / 2;
        }

    }

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }


}
