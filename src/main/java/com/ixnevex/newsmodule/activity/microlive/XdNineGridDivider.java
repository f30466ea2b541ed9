/*
 * Gives each cell of a grid RecyclerView spacing so that neighbouring cells are dividerSize apart
 * and the grid's outer edges get none. Each inner side takes half the size, so two facing halves
 * add up to one full gap.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XdNineGridDivider  extends RecyclerView.ItemDecoration{
    protected int dividerSize;

    public XdNineGridDivider(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();

        int totalLine = 0;
        // The row count rounds up: 7 items in 3 columns gives 7/3+1 = 3 rows.
        if (parent.getAdapter().getItemCount() % spanCount == 0) {
            totalLine = parent.getAdapter().getItemCount() / spanCount;
        } else {
            totalLine = parent.getAdapter().getItemCount() / spanCount + 1;
        }

        int nowPosition = parent.getChildAdapterPosition(view);
        int nowlineNumber;
        // The item's 1-based row is rounded up the same way: position 4 in 3 columns gives 5/3+1 =
        // row 2.
        if ((nowPosition + 1) % spanCount == 0) {
            nowlineNumber = (nowPosition + 1) / spanCount;
        } else {
            nowlineNumber = (nowPosition + 1) / spanCount + 1;
        }

        int right = 0;
        int left = 0;
        int top = 0;
        int bottom = 0;

        if (nowlineNumber != totalLine) {//不是最后一行
            bottom = dividerSize / 2;
        }

        if(nowlineNumber != 1){//不是第一行
            top = dividerSize / 2;
        }

        // This is the 1-based column within that row: position 4 in row 2 with 3 columns gives
        // 4-3+1 = column 2, a middle cell that gets half on both sides.
        int lineNumber = nowPosition - (nowlineNumber - 1) * spanCount + 1;//1.2.3....
        if (lineNumber == 1) {//第一列
            left = 0;
            right = dividerSize / 2;
        } else if (lineNumber == spanCount) {//最后一列
            left = dividerSize / 2;
            right = 0;
        } else {
            left = dividerSize / 2;
            right = dividerSize / 2;
        }
        outRect.set(left, top, right, bottom);
    }

}
