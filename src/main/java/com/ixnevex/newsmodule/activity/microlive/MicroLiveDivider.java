/*
 * Adds a bottom gap of divierHeight pixels under every RecyclerView item except the last, and
 * draws nothing itself.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MicroLiveDivider  extends RecyclerView.ItemDecoration{

    int divierHeight;
    public MicroLiveDivider(int divierHeight){
        super();

        this.divierHeight = divierHeight;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The last adapter position gets a zero offset, so the list ends without a trailing gap.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
            outRect.set(0,0,0,0);
        }else{
            outRect.set(0,0,0,divierHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
    }

}
