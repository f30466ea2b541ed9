package com.sb.dubbing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sbhandmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The row of the dubbers' pictures: a horizontal list pulled from its start to reload and from
 * its end to load more.
 */
public class HorizontalRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public HorizontalRefreshRecyclerView(Context context) {
        super(context);
        // BOTH enables pulling at the start, to reload, and at the end, to load more.
        setMode(Mode.BOTH);
    }

    public HorizontalRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(Mode.BOTH);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // reverseLayout false keeps the first item at the start edge.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // -1 asks about scrolling back; the list is ready only when it can't scroll back any
        // further.
        return !getRefreshableView().canScrollHorizontally(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 1 asks about scrolling forward; a pull here is allowed only at the last item.
        return !getRefreshableView().canScrollHorizontally(1);
    }
}
