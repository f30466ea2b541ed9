// Small replacement of the app vendor's fork (sbhandmark) of Android-PullToRefresh for this app: only the members the app calls.
package com.sbhandmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.AdapterViewPull;

/** Pull to refresh around a list or grid; also tells when the last item comes into view. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private final AdapterViewPull mPull = new AdapterViewPull(getRefreshableView());

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mPull.setOnLastItemVisibleListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mPull.setOnScrollListener(listener);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mPull.isReadyForPullStart();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return mPull.isReadyForPullEnd();
    }
}
