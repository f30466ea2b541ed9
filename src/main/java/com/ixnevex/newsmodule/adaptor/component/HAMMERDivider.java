/*
 * RecyclerView decoration that puts a gap of divierHeight pixels to the right of every item except
 * the last, giving horizontal spacing with no trailing gap; onDraw only calls the default, so the
 * gap stays empty.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HAMMERDivider extends RecyclerView.ItemDecoration {
    int divierHeight;

    public HAMMERDivider(int divierHeight){
        this.divierHeight = divierHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        if(itemPosition == itemCount - 1){
            outRect.set(0, 0, 0, 0);
        }
        else{
            outRect.set(0, 0, divierHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
