/*
 * An item decoration for the viewer list: it puts a fixed right-hand gap after every item except
 * the last.
 */
package com.pelrelia.live.component.view.holder.livewatch;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HqyLiveWatchTopUserItemDivider extends RecyclerView.ItemDecoration{

    int dividerHeight;
    public HqyLiveWatchTopUserItemDivider(int spacing){
        this.dividerHeight = spacing;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For the last position, the default decoration offsets are kept. With 3 items and a
        // spacing of 10, items 0 and 1 get a 10 px right gap and item 2 gets none. The code needs
        // the parent to have an adapter set.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() -1 ){
            super.getItemOffsets(outRect,view,parent,state);
        }else{
            outRect.set(0,0,dividerHeight,0);
        }
    }
}
