/*
 * Item decoration for a horizontal list that leaves divierSize pixels to the right of every item
 * except the last, so space appears only between items. onDraw adds no drawing of its own.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizonalRecyclerViewDivider extends RecyclerView.ItemDecoration {
    int divierSize;

    public HorizonalRecyclerViewDivider(int divierSize) {
        this.divierSize = divierSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: with 3 items and a size of 10, items 0 and 1 get a 10px right offset and item 2
        // gets none. The parent must already have an adapter.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, divierSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
