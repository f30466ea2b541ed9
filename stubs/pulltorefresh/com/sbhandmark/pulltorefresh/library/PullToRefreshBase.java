// Small replacement of the app vendor's fork (sbhandmark) of Android-PullToRefresh for this app: only the members the app calls.
package com.sbhandmark.pulltorefresh.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view T. Pulling it past its start (or end) shows a loading line; releasing
 * far enough refreshes and calls the listener until onRefreshComplete. The layout scrolls itself
 * to show the loading lines, which sit just outside its edges.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private final int mLoadingSize;
    private final int mTouchSlop;
    private boolean mBuilt;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    private float mInitialMotion;
    private float mLastMotion;
    private float mLastOpposite;
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        build(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    private void build(Context context, AttributeSet attrs) {
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        setGravity(Gravity.CENTER);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        LayoutParams headerLp = vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize)
                : new LayoutParams(mLoadingSize, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams footerLp = vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingSize)
                : new LayoutParams(mLoadingSize, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutParams wrapperLp = vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        if (vertical) {
            headerLp.topMargin = -mLoadingSize;
            footerLp.bottomMargin = -mLoadingSize;
        } else {
            headerLp.leftMargin = -mLoadingSize;
            footerLp.rightMargin = -mLoadingSize;
        }
        super.addView(mHeaderLayout, -1, headerLp);
        super.addView(mRefreshableViewWrapper, -1, wrapperLp);
        super.addView(mFooterLayout, -1, footerLp);
        mBuilt = true;
    }

    /** Children given in XML go into the refreshable view when it can hold them. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode == null) return;
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) setState(State.RESET, false);
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    /** Starts a refresh from code; the listener is called as for a pull. */
    public final void setRefreshing(boolean doScroll) {
        if (isRefreshing()) return;
        mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        setState(State.MANUAL_REFRESHING, doScroll);
    }

    private boolean isVertical() {
        return getPullToRefreshScrollDirection() == Orientation.VERTICAL;
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) return true;
        float motion = isVertical() ? event.getY() : event.getX();
        float opposite = isVertical() ? event.getX() : event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isReadyForPull()) {
                mLastMotion = mInitialMotion = motion;
                mLastOpposite = opposite;
                mIsBeingDragged = false;
            }
        } else if (action == MotionEvent.ACTION_MOVE && !isRefreshing() && isReadyForPull()) {
            float diff = motion - mLastMotion;
            float oppositeDiff = opposite - mLastOpposite;
            if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                    mLastMotion = motion;
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_START;
                } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                    mLastMotion = motion;
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_END;
                }
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh()) return false;
        if (isRefreshing()) return true;
        float motion = isVertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mLastMotion = mInitialMotion = motion;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotion = motion;
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void pullEvent() {
        int value;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            value = Math.round(Math.max(mInitialMotion - mLastMotion, 0) / FRICTION);
        } else {
            value = Math.round(Math.min(mInitialMotion - mLastMotion, 0) / FRICTION);
        }
        setHeaderScroll(value);
        if (value != 0 && !isRefreshing()) {
            if (mState != State.PULL_TO_REFRESH && mLoadingSize >= Math.abs(value)) {
                setState(State.PULL_TO_REFRESH, false);
            } else if (mState == State.PULL_TO_REFRESH && mLoadingSize < Math.abs(value)) {
                setState(State.RELEASE_TO_REFRESH, false);
            }
        }
    }

    private void setHeaderScroll(int value) {
        int max = Math.round((isVertical() ? getHeight() : getWidth()) / FRICTION);
        value = Math.max(-max, Math.min(max, value));
        if (isVertical()) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    private int headerScroll() {
        return isVertical() ? getScrollY() : getScrollX();
    }

    private void smoothScrollTo(int target, final Runnable then) {
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        int from = headerScroll();
        if (from == target) {
            if (then != null) then.run();
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(from, target);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && then != null) then.run();
            }
        });
        mScrollAnimator.start();
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void setState(State state, boolean doScroll) {
        mState = state;
        switch (state) {
            case RESET:
                mHeaderLayout.showPull();
                mFooterLayout.showPull();
                smoothScrollTo(0, null);
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().showPull();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().showRelease();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                currentLoadingLayout().showRefreshing();
                Runnable call = new Runnable() {
                    @Override
                    public void run() {
                        callRefreshListener();
                    }
                };
                if (doScroll) {
                    smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingSize : -mLoadingSize, call);
                } else {
                    call.run();
                }
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /** The line shown past an edge while pulling. */
    private static class LoadingLayout extends FrameLayout {
        private final TextView mText;
        private final boolean mHeader;

        LoadingLayout(Context context, boolean header) {
            super(context);
            mHeader = header;
            mText = new TextView(context);
            mText.setTextColor(0xff666666);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            showPull();
        }

        void showPull() {
            mText.setText(mHeader ? "下拉刷新…" : "上拉加载…");
        }

        void showRelease() {
            mText.setText("放开以刷新…");
        }

        void showRefreshing() {
            mText.setText("正在载入…");
        }
    }
}
