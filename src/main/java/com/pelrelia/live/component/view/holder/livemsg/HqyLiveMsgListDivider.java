/*
 * Gives each message row a fixed bottom gap of dividerHeight pixels, except the row at the
 * adapter's last position, which gets no offset.
 */
package com.pelrelia.live.component.view.holder.livemsg;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表分割线，最后一项不留间距
 */
public class HqyLiveMsgListDivider extends RecyclerView.ItemDecoration {

    int dividerHeight;
    public HqyLiveMsgListDivider(int height) {
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get dividerHeight below them and position 4 gets zero.
        if(parent.getChildAdapterPosition(view)
                == parent.getAdapter().getItemCount() -1) {
           outRect.set(0, 0, 0, 0);
        }
        else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
