/*
 * An ExpandableListView with pull-down refresh at the top and pull-up load-more at the bottom.
 * handleTouch follows the raw finger Y. At the first row it grows the visible height of the pull
 * header, or of an optional second header. At the last row it grows the footer's bottom margin.
 * Each move is damped by OFFSET_RADIO. On release, a header pulled past its content height starts
 * a refresh, and a footer margin over PULL_LOAD_MORE_DELTA starts load-more. The listener is
 * called after QUANCHENG_DELAY. A Scroller then animates the stretched view back through
 * computeScroll, and mScrollBack picks which view receives the values. doFreshOrLoadMoreComplete
 * allows only one pending callback until stopRefresh or stopLoadMore runs. Scroll events are
 * passed on to every registered listener.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixnevex.assembly.interfaces.ISecondHeader;
import com.ixnevex.assembly.pbl.view.AbsXListSeondHeader;
import com.ixnevex.assembly.pbl.view.XListViewFooter;
import com.ixnevex.assembly.pbl.view.XListViewHeader;
import com.ixnevex.assemblyl.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class XRefreashExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener ,ISecondHeader{

    /**
     * -1 marks "no gesture in progress"; handleTouch seeds it from the first event and resets it
     * when the finger lifts.
     */
    protected float mLastY = -1; // save event y
    protected Scroller mScroller; // used for scroll back

    /**
     * setOnScrollListener is overridden to append to this list, so several outside listeners can
     * observe scrolling at once.
     */
    protected ArrayList<OnScrollListener> mScrollListener = new ArrayList<OnScrollListener>();
    public static final int SCROLL_DURATION = 300; // scroll back duration
    protected static final int SCROLLBACK_HEADER = 0;
    protected static final int SCROLLBACK_FOOTER = 1;
    protected static final int SCROLLBACK_SECONDHEADER=2;
    /**
     * Finger movement is divided by this before it reaches a header or footer. For example, a 90px
     * drag stretches the header by 50px.
     */
    protected static final float OFFSET_RADIO = 1.8f; // support iOS like pull
    // feature.
    protected static final int PULL_LOAD_MORE_DELTA = 50; // when pull up more than
    // 50px at bottom,
    // trigger
    // load more.
    protected RelativeLayout mHeaderViewContent;
    protected TextView mHeaderTimeView;
    /**
     * Measured once, from the header content after the first layout; until then it stays 0.
     */
    protected int mHeaderViewHeight; // header view content, use it to calculate
    // the Header's height.
    protected boolean mEnablePullRefresh = true;
    protected boolean mPullRefreshing = false; // is refreashing.
    protected boolean mIsFooterReady = false;
    protected boolean mEnablePullLoad;
    protected boolean mPullLoading;
    protected int mTotalItemCount;

    // 是否刷新完毕
    boolean doFreshOrLoadMoreComplete = true;

    // for mScroller, scroll back from header or footer.

    protected int mScrollBack;

    protected XListViewHeader mHeaderView;

    protected XListViewFooter mFooterView;

    AbsXListSeondHeader secondHeader;
    /**
     * Upper limit for the second header's visible height, supplied by addSecondHeader.
     */
    protected int mSecondHeaderViewHeight;

    protected IXListViewListener mListViewListener;
    protected Context mContext;

    /**
     * onXScrolling fires on every header or footer resize during a drag and on every frame of a
     * snap-back animation.
     */
    public interface OnXScrollListener extends OnScrollListener {

        public void onXScrolling(View view);

    }

    /**
     * Both callbacks are posted QUANCHENG_DELAY after release. The caller must then call
     * stopRefresh or stopLoadMore before another callback can be scheduled.
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * constructor
     *
     * @param context
     */
    public XRefreashExpandableListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XRefreashExpandableListView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Every constructor funnels here. The pull header is added at once, while the footer waits
     * until setAdapter.
     */
    protected void initWithContext(Context context) {

        this.mContext = context;
        setBackgroundColor(Color.WHITE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setFastScrollEnabled(false);

        // The decelerating Scroller drives all snap-back animations of the headers and footer.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        mHeaderView = new XListViewHeader(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView
                .findViewById(R.id.xlistview_header_content);
        mHeaderTimeView = (TextView) mHeaderView
                .findViewById(R.id.xlistview_header_time);
        // Added during construction, so the pull header is the first header row; a second header
        // added later sits below it.
        addHeaderView(mHeaderView);

        // init footer view
        mFooterView = new XListViewFooter(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Only the content part is measured; it is the threshold a pull must
                        // exceed to count as "ready".
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        // Removed after the first callback, so the height is taken once and later
                        // size changes are not tracked.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

    }

    /**
     * Adds child as an extra header row under the pull header and records how tall it may open.
     */
    @Override
    public void addSecondHeader(int secondHeaderViewHeight,AbsXListSeondHeader child) {
        secondHeader=child;
        addHeaderView(secondHeader);
        this.mSecondHeaderViewHeight=secondHeaderViewHeight;
    }

    /**
     * 设置Adpater，设置Adapter之前，强制添加FooterView，这样可以确保尾部统计数据显示
     * 强制设置最后的FooterView
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The flag keeps repeated setAdapter calls from adding the footer twice, and adding it
        // before the first adapter keeps it as the last row.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        // Disabling hides only the header contents; the header rows stay in the list, and a
        // release will not start a refresh.
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) { // disable, hide the content
            if (secondHeader!=null) {
                secondHeader.setVisibility(View.INVISIBLE);
            }
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
            if (secondHeader!=null) {
                secondHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * enable or disable pull up load more feature.
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        // Enabling also clears mPullLoading and wires the footer so a tap starts load-more just as
        // a pull does.
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setState(0); // normal
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 设置是否能加载
     */
    public void setNonePullLoadEnable(boolean pullInternal) {
        // Unlike setPullLoadEnable, disabling here switches the footer to its load-over display
        // instead of hiding it.
        mEnablePullLoad = pullInternal;
        if (!mEnablePullLoad) {
            mFooterView.setLoadOver("");
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        // Setting isTouchHeaderRefresh lets computeScroll apply the header collapse even when no
        // drag is in progress.
        doFreshOrLoadMoreComplete = true;
        isTouchHeaderRefresh=true;
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            // With mPullRefreshing now false, resetHeaderHeight animates the header all the way
            // back to 0.
            resetHeaderHeight();
            if (secondHeader!=null) {
                secondHeader.setVisiableHeight(0);
            }
        }
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // Releases the gate first, so the next load-more or refresh can schedule its callback even
        // if no load was marked running.
        doFreshOrLoadMoreComplete = true;
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0); // normal
        }
    }

    /**
     * set last refresh time
     *
     * @param time
     */
    public void setRefreshTime(String time) {
        // Formats the current clock time with the pattern from resources and shows it in the
        // header's time label.
        SimpleDateFormat df = new SimpleDateFormat(getResources().getString(R.string.xlistview_header_timeformat));
        String timeStr = df.format(new Date(System.currentTimeMillis()));
        mHeaderTimeView.setText(timeStr);
    }

    /**
     * Only listeners that implement OnXScrollListener receive this; plain scroll listeners are
     * skipped.
     */
    protected void invokeOnScrolling() {
        for (OnScrollListener listener : mScrollListener) {
            if (listener instanceof OnXScrollListener) {
                OnXScrollListener l = (OnXScrollListener) listener;
                l.onXScrolling(this);
            }
        }

    }

    /**
     * A negative delta shrinks the header. While not refreshing, its arrow state flips to "ready"
     * once the visible height passes the measured content height. setSelection(0) keeps the list
     * pinned to the top while the header grows.
     */
    protected void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta
                + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1); // ready
            } else {
                mHeaderView.setState(0); // normal
            }
        }
        setSelection(0); // 滚动到第一行
    }

    protected void updateSecondHeaderHeight(float delta) {

        // Takes the measured height as the current height and clamps the result to 0 through
        // mSecondHeaderViewHeight. For example, a limit of 120, a measured 100 and a delta of 30
        // give 130, which is cut to 120.
        int realHeight=(int) delta+secondHeader.getMeasuredHeight();
        if (realHeight>=mSecondHeaderViewHeight){
            realHeight=mSecondHeaderViewHeight;
        }else if(realHeight<0){
            realHeight=0;
        }
        secondHeader.setVisiableHeight(realHeight);
        setSelection(0); // 滚动到第一行
    }

    int downY=-1;
    int mTouchSlop;

    /**
     * Does nothing when the header is hidden, or when it is refreshing at or below its content
     * height. If refreshing above that height, it animates down to the content height; otherwise
     * it animates to 0. For example, 200px visible, 80px content, refreshing: scroll from 200 by
     * -120.
     */
    protected void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }

        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // trigger computeScroll
        invalidate();

    }

    boolean needShow;

    /**
     * Hides the pull header at once, then snaps the second header fully open if the last move was
     * downward (needShow), or fully closed if it was upward.
     */
    protected void resetScondHeaderHeight() {
        if (secondHeader==null){
            return;
        }
        int height = secondHeader.getMeasuredHeight();
        if (height == 0) // not visible.
            return;
        if (mPullRefreshing && height <= mSecondHeaderViewHeight) {
            return;
        }
        mScrollBack = SCROLLBACK_SECONDHEADER;
        mHeaderView.setVisiableHeight(0);
        if (needShow) {
            mScroller.startScroll(0, height, 0, mSecondHeaderViewHeight - height,
                    SCROLL_DURATION);
        } else {
            mScroller.startScroll(0, height, 0, -height,
                    SCROLL_DURATION);
        }
        // trigger computeScroll
        invalidate();

    }

    /**
     * The footer's bottom margin is its stretch. It reads "ready" once the margin passes
     * PULL_LOAD_MORE_DELTA and "normal" otherwise, but only while load-more is enabled and idle.
     */
    protected void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(1); // ready
            } else {
                mFooterView.setState(0); // normal
            }
        }
        mFooterView.setBottomMargin(height);
    }

    /**
     * Animates a stretched footer margin back to 0; a zero margin needs no animation.
     */
    protected void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Reached from a footer pull or a footer tap. If a callback is already pending and no load is
     * running, it only resets the footer. Otherwise it shows loading and schedules onLoadMore
     * after the delay, but only if the gate is open, so a repeat call while loading schedules
     * nothing new.
     */
    public void startLoadMore() {
        Log.e("", "startLoadMore=============");
        if (!doFreshOrLoadMoreComplete && !mPullLoading) {
            mFooterView.setState(0); // normal
            return;
        }
        mPullLoading = true;
        mFooterView.setState(2); // loading
        if (mListViewListener != null && doFreshOrLoadMoreComplete) {
            doFreshOrLoadMoreComplete = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListViewListener.onLoadMore();
                }
            }, QUANCHENG_DELAY);
        }
    }

    /**
     * Delay in milliseconds between the release that starts a refresh or load-more and the
     * listener call.
     */
    static final int QUANCHENG_DELAY = 1000;
    /**
     * Record which header the current gesture moved. computeScroll animates a header only when its
     * flag is set, and both flags are cleared on ACTION_DOWN.
     */
    boolean isTouchHeaderRefresh=false;
    boolean isTouchSecondHeaderRefresh=false;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture is processed before the normal list handling, so the list still scrolls as
        // usual.
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }
    protected void handleTouch(MotionEvent ev) {
        // If the first event seen is not ACTION_DOWN, seeding from it makes the first move delta 0
        // instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        if (downY==-1) {
            downY = (int) ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                downY = (int) ev.getRawY();
                isTouchHeaderRefresh=false;
                isTouchSecondHeaderRefresh=false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved down since the last event.
                final float moveY = ev.getRawY() - mLastY;
                needShow = moveY > 0;
                mLastY = ev.getRawY();

                // 滑动到ListView顶部
                if (getFirstVisiblePosition() == 0) {
                    // Without a second header, the pull header grows on downward moves and shrinks
                    // on upward ones while it is still visible.
                    if (secondHeader==null) {
                        if (mHeaderView.getVisiableHeight() > 0 || moveY > 0) {
                            isTouchHeaderRefresh = true;
                            updateHeaderHeight(moveY / OFFSET_RADIO);
                            invokeOnScrolling();
                        }
                    } else {

                        // With a second header, the pull header takes a downward move only if it
                        // is already showing, or if the second header is fully open.
                        if (needShow && (mHeaderView.getVisiableHeight() > 0 || (moveY > 0 && secondHeader.getVisibleHeight() >= mSecondHeaderViewHeight))) {
                            isTouchHeaderRefresh = true;
                            isTouchSecondHeaderRefresh = false;
                            updateHeaderHeight(moveY / OFFSET_RADIO);
                            invokeOnScrolling();
                        } else if (mHeaderView.getVisiableHeight() == 0 && (secondHeader.getVisibleHeight() > 0 || moveY > 0 || !needShow)) {
                            isTouchSecondHeaderRefresh = true;
                            updateSecondHeaderHeight(moveY / OFFSET_RADIO);
                            invokeOnScrolling();
                        }else if(secondHeader.getVisibleHeight() >= 0 && mHeaderView.getVisiableHeight() < mTouchSlop && Math.abs(moveY)>0){
                            isTouchSecondHeaderRefresh=true;
                            updateSecondHeaderHeight(moveY/OFFSET_RADIO);
                            invokeOnScrolling();

                        }

                    }
                }
                // 滑动到ListView底部
                else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // The sign is flipped so an upward move stretches the footer; for example, a
                    // moveY of -18 adds 10 to the margin.
                    if ((mFooterView.getBottomMargin() > 0 || moveY < 0)) {
                        updateFooterHeight(-moveY / OFFSET_RADIO);
                    }
                }

                break;
            // Runs for ACTION_UP, ACTION_CANCEL and any other non-move action, ending the gesture.
            default:

                // 顶部控制器
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when it is enabled, the header is past its content
                    // height, and no other callback is pending or a refresh is already running.
                    if (mEnablePullRefresh
                            && (doFreshOrLoadMoreComplete || mPullRefreshing)
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(2); // refreshing
                        if (mListViewListener != null
                                && doFreshOrLoadMoreComplete) {
                            doFreshOrLoadMoreComplete = false;
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mListViewListener.onRefresh();
                                }
                            }, QUANCHENG_DELAY);
                        }
                    }
                    // Runs after the refreshing flag may have been set, so a triggered refresh
                    // settles at the content height while a short pull collapses to 0.
                    resetHeaderHeight();
                    if (isTouchSecondHeaderRefresh){
                        resetScondHeaderHeight();
                    }


                }

                // 底部控制器
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    Log.e("", "startLoadMore==mEnablePullLoad===="
                            + mEnablePullLoad);
                    // Load-more needs the footer margin over 50px at release; in every case the
                    // margin then animates back.
                    if (mEnablePullLoad
                            && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                // Back to the "no gesture" sentinel so the next touch reseeds both values.
                mLastY = -1;
                downY = -1;
                break;
        }

    }

    @Override
    public void computeScroll() {
        // Runs once per frame while the Scroller is active: it applies the current Y to the view
        // picked by mScrollBack, and postInvalidate asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER&&isTouchHeaderRefresh) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            }else if(mScrollBack == SCROLLBACK_SECONDHEADER&&isTouchSecondHeaderRefresh){
                Log.d("zxd", "current ScrollY" + mScroller.getCurrY());
                if (secondHeader!=null){
                    secondHeader.setVisiableHeight(mScroller.getCurrY());
                }
            }else if(mScrollBack == SCROLLBACK_FOOTER){
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }

            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Adds rather than replaces; null and a listener already in the list are ignored.
        if (l != null && !mScrollListener.contains(l)) {
            mScrollListener.add(l);
        }
    }

    public void removeOnScrollListener(OnScrollListener l) {
        if (l != null && mScrollListener.contains(l)) {
            mScrollListener.remove(l);
        }
    }

    PauseOnScrollListener pauseOnScrollListener;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Each registered listener gets the state change, then pauseOnScrollListener if one is
        // set.
        if (mScrollListener != null) {
            for (OnScrollListener s : mScrollListener)
                s.onScrollStateChanged(view, scrollState);
        }
        if (pauseOnScrollListener != null) {
            pauseOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Kept for handleTouch, which treats getLastVisiblePosition() == mTotalItemCount - 1 as
        // being at the bottom; the count includes header and footer rows.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            for (OnScrollListener s : mScrollListener)
                s.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
        }
        if (pauseOnScrollListener != null) {
            pauseOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    /**
     * Receives the onRefresh and onLoadMore calls; while it is null, releases still switch the
     * header or footer to its refreshing or loading state, but no callback runs.
     */
    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }
}
