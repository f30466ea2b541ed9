// Small replacement of the app vendor's fork (sbhandmark) of Android-PullToRefresh for this app: only the members the app calls.
package com.sbhandmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fork pulls and refreshes as Handmark's PullToRefreshBase, whose Mode, State, Orientation and
 * OnLastItemVisibleListener it shares. Its listeners that are handed the view are its own, as the app's
 * callbacks take the fork's type (FollowActivity's OnRefreshListener, DubbingHomeActivity's OnPullEventListener).
 */
public abstract class PullToRefreshBase<T extends View> extends com.handmark.pulltorefresh.library.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void setOnPullEventListener(final OnPullEventListener<T> listener) {
        setOnPullEventListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener<T>() {
            @Override
            public void onPullEvent(com.handmark.pulltorefresh.library.PullToRefreshBase<T> refreshView, State state, Mode direction) {
                listener.onPullEvent(PullToRefreshBase.this, state, direction);
            }
        });
    }
}
