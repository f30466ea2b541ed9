package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.assembly.pbl.view.XListViewFooter;
import com.ixnevex.assembly.pbl.view.XListViewHeader;
import com.ixnevex.assemblyl.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with pull-down-to-refresh (header) and push-up-to-load-more (footer), the list form
 * of XRefreashExpandableListView: the listener hears onRefresh / onLoadMore, and the owner ends
 * them with stopRefresh / stopLoadMore.
 */
public class XRefreashListView extends ListView implements AbsListView.OnScrollListener {
    private static final float OFFSET_RADIO = 1.8f;
    private static final int PULL_LOAD_MORE_DELTA = 50;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewHeader mHeaderView;
    private XListViewFooter mFooterView;
    private TextView mHeaderTimeView;
    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    private int mHeaderViewHeight;
    private int mTotalItemCount;
    private float mLastY = -1;

    public XRefreashListView(Context context) {
        super(context);
        init(context);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRefreashListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        mHeaderView = new XListViewHeader(context);
        mHeaderTimeView = mHeaderView.findViewById(R.id.xlistview_header_time);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mHeaderView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                View content = mHeaderView.findViewById(R.id.xlistview_header_content);
                if (content != null && content.getHeight() > 0) {
                    mHeaderViewHeight = content.getHeight();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes last, once
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        }
        mHeaderView.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(0);
    }

    /** Shows the time of the last refresh (now) in the header. */
    public void setRefreshTime(String time) {
        SimpleDateFormat df = new SimpleDateFormat(getResources().getString(R.string.xlistview_header_timeformat));
        mHeaderTimeView.setText(df.format(new Date(System.currentTimeMillis())));
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private void startLoadMore() {
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    int height = (int) (deltaY / OFFSET_RADIO) + mHeaderView.getVisiableHeight();
                    mHeaderView.setVisiableHeight(height);
                    if (!mPullRefreshing) {
                        mHeaderView.setState(mHeaderViewHeight > 0 && height > mHeaderViewHeight
                                ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    }
                    setSelection(0);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    int margin = mFooterView.getBottomMargin() + (int) (-deltaY / OFFSET_RADIO);
                    mFooterView.setBottomMargin(margin);
                    if (!mPullLoading) {
                        mFooterView.setState(margin > PULL_LOAD_MORE_DELTA
                                ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                    }
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing
                        && mHeaderViewHeight > 0 && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                    mPullRefreshing = true;
                    mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                    mHeaderView.setVisiableHeight(mHeaderViewHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    mHeaderView.setVisiableHeight(0);
                }
                if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                mFooterView.setBottomMargin(0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
