// Small replacement of library Android-PullToRefresh (Handmark) for this app: the list work that both
// PullToRefreshAdapterViewBase classes (this library's and the sbhandmark fork's) share.
package com.handmark.pulltorefresh.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/** Watches the list of a pull-to-refresh list or grid: tells when its last item comes into view, and whether it stands at its start or end. */
public final class AdapterViewPull implements AbsListView.OnScrollListener {

    private final AbsListView mList;
    private PullToRefreshBase.OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public AdapterViewPull(AbsListView list) {
        mList = list;
        list.setOnScrollListener(this);
    }

    public void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    public boolean isReadyForPullStart() {
        Adapter adapter = mList.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        if (mList.getFirstVisiblePosition() > 0) return false;
        View first = mList.getChildAt(0);
        return first == null || first.getTop() >= mList.getPaddingTop();
    }

    public boolean isReadyForPullEnd() {
        Adapter adapter = mList.getAdapter();
        if (adapter == null || adapter.isEmpty()) return true;
        int lastIndex = adapter.getCount() - 1;
        if (mList.getLastVisiblePosition() < lastIndex) return false;
        View last = mList.getChildAt(mList.getChildCount() - 1);
        return last == null || last.getBottom() <= mList.getHeight() - mList.getPaddingBottom();
    }
}
