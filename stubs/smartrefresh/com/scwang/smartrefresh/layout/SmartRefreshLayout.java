// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Lays out a header above, the content, and a footer below. Pulling the content down past the
 * header trigger refreshes, pulling it up past the footer trigger loads more; the listeners are
 * called and the finish calls close the layout again. A header may also open a second floor
 * (see TwoLevelHeader). The offset of the content is the "spinner": positive shows the header,
 * negative the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Shortest time a refresh or load stays open before a plain finish call closes it. */
    private static final int MIN_OPEN_MS = 300;

    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected int mReboundDuration = 300;
    protected int mFloorDuration = 1000;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mEnableFooterFollowWhenLoadFinished = false;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mFooterNoMoreData = false;

    protected RefreshState mState = RefreshState.None;
    protected RefreshState mViceState = RefreshState.None;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected RefreshKernel mKernel = new RefreshKernelImpl();

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    protected int[] mPrimaryColors;
    protected ValueAnimator reboundAnimator;

    protected float mTouchX;
    protected float mTouchY;
    protected boolean mIsBeingDragged;
    protected int mTouchSlop;

    private int mDragStartSpinner;
    private long mLastOpenTime;
    private boolean mHeaderInitialized;
    private boolean mFooterInitialized;
    /** A finish call that came while the layout was still opening; applied once it is open. */
    private Runnable mPendingFinish;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && (mRefreshHeader == null || mRefreshHeader.getView() != child)) {
                if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
                mRefreshHeader = (RefreshHeader) child;
                mHeaderInitialized = false;
            } else if (child instanceof RefreshFooter && (mRefreshFooter == null || mRefreshFooter.getView() != child)) {
                if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
                mRefreshFooter = (RefreshFooter) child;
                mFooterInitialized = false;
            }
        }
        findContent();
    }

    private void findContent() {
        if (mRefreshContent != null && mRefreshContent.getView().getParent() == this) return;
        mRefreshContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isHeaderOrFooter(child)) continue;
            mRefreshContent = new ContentWrapper(child);
            break;
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && mRefreshHeader.getView() == child)
                || (mRefreshFooter != null && mRefreshFooter.getView() == child);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mRefreshFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
        findContent();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        cancelRebound();
        super.onDetachedFromWindow();
    }

    private void cancelRebound() {
        if (reboundAnimator != null) {
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderHeight = 0;
        mHeaderInitialized = false;
        addEdgeView(header);
        if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mFooterHeight = 0;
        mFooterInitialized = false;
        addEdgeView(footer);
        footer.setNoMoreData(mFooterNoMoreData);
        if (mPrimaryColors != null) footer.setPrimaryColors(mPrimaryColors);
        return this;
    }

    private void addEdgeView(RefreshInternal internal) {
        View view = internal.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (internal.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
            addView(view, 0, lp);
        } else {
            addView(view, lp);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findContent();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isHeaderOrFooter(child)) continue;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            contentW = Math.max(contentW, child.getMeasuredWidth());
            contentH = Math.max(contentH, child.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            mHeaderHeight = measureEdge(mRefreshHeader.getView(), innerW, innerH, heightMeasureSpec);
        }
        if (mRefreshFooter != null) {
            mFooterHeight = measureEdge(mRefreshFooter.getView(), innerW, innerH, heightMeasureSpec);
        }
        setMeasuredDimension(
                resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (mRefreshHeader != null && !mHeaderInitialized && mHeaderHeight > 0) {
            mHeaderInitialized = true;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, headerMaxDrag());
        }
        if (mRefreshFooter != null && !mFooterInitialized && mFooterHeight > 0) {
            mFooterInitialized = true;
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, footerMaxDrag());
        }
    }

    /**
     * Measures a header or footer and returns its trigger height. One that matches the parent
     * height fills the layout, and its trigger height is the height its content wants.
     */
    private int measureEdge(View view, int innerW, int innerH, int heightMeasureSpec) {
        LayoutParams lp = view.getLayoutParams();
        int wSpec = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
        if (lp.height == LayoutParams.MATCH_PARENT) {
            view.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int wanted = view.getMeasuredHeight();
            view.measure(wSpec, MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY));
            return wanted;
        }
        int hSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isHeaderOrFooter(child)) continue;
            int cl = left, ct = top;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                cl += mlp.leftMargin;
                ct += mlp.topMargin;
            }
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int ht = mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate ? top - header.getMeasuredHeight() : top;
            header.layout(left, ht, left + header.getMeasuredWidth(), ht + header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int ft = mRefreshFooter.getSpinnerStyle() == SpinnerStyle.Translate ? bottom : bottom - footer.getMeasuredHeight();
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    /** A header or footer that does not move is drawn only over the part the content uncovers. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (mRefreshHeader != null && child == mRefreshHeader.getView()
                && mRefreshHeader.getSpinnerStyle() != SpinnerStyle.Translate) {
            int top = getPaddingTop();
            return drawClipped(canvas, child, drawingTime, top, top + Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null && child == mRefreshFooter.getView()
                && mRefreshFooter.getSpinnerStyle() != SpinnerStyle.Translate) {
            int bottom = getHeight() - getPaddingBottom();
            return drawClipped(canvas, child, drawingTime, bottom - Math.max(-mSpinner, 0), bottom);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private boolean drawClipped(Canvas canvas, View child, long drawingTime, int top, int bottom) {
        if (top == bottom) return false;
        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    private void applySpinner() {
        if (mRefreshContent != null) {
            boolean moveContent = mSpinner >= 0 || mEnableFooterTranslationContent;
            mRefreshContent.moveSpinner(moveContent ? mSpinner : 0);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(mRefreshHeader.getSpinnerStyle() == SpinnerStyle.Translate ? Math.max(mSpinner, 0) : 0);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(mRefreshFooter.getSpinnerStyle() == SpinnerStyle.Translate ? Math.min(mSpinner, 0) : 0);
        }
        invalidate();
    }

    private int headerMaxDrag() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    private int footerMaxDrag() {
        return (int) (mFooterHeight * mFooterMaxDragRate);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Drags come only from this raw touch stream, and only the first pointer is followed. The
        // real layout also takes drags through nested scrolling and tracks the focal point of all
        // pointers.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = e.getX();
                mTouchY = e.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mTouchX;
                float dy = e.getY() - mTouchY;
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx) && canStartDrag(dy)) {
                    mIsBeingDragged = true;
                    mTouchY += dy > 0 ? mTouchSlop : -mTouchSlop;
                    cancelRebound();
                    mDragStartSpinner = mSpinner;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsBeingDragged) {
                    moveSpinnerInfinitely(mDragStartSpinner + e.getY() - mTouchY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canStartDrag(float dy) {
        if (mState != RefreshState.None || mRefreshContent == null) return false;
        if (mSpinner != 0) return true;
        if (dy > 0) {
            return mEnableRefresh && mRefreshHeader != null && mRefreshContent.canRefresh();
        }
        return mEnableLoadMore && mRefreshFooter != null && mRefreshContent.canLoadMore();
    }

    /** Eases a finger offset so the pull gets harder toward max. */
    private static int damp(float offset, int max) {
        if (offset <= 0) return 0;
        if (max <= 0) return (int) offset;
        return (int) Math.min(offset, max * (1 - Math.exp(-offset / max)) * 1.3f);
    }

    /**
     * Moves the spinner for a finger offset: eases it, and steps the pull states. While the second
     * floor is open the offset is applied as it is, up to the layout height.
     */
    protected void moveSpinnerInfinitely(float spinner) {
        if (mState == RefreshState.TwoLevel) {
            mKernel.moveSpinner(Math.max(0, Math.min((int) spinner, getMeasuredHeight())), true);
            return;
        }
        if (spinner > 0) {
            if (!mEnableRefresh || mRefreshHeader == null) {
                mKernel.moveSpinner(0, true);
                return;
            }
            int value = damp(spinner, headerMaxDrag());
            if (mState == RefreshState.None) notifyStateChanged(RefreshState.PullDownToRefresh);
            if (value >= mHeaderHeight * mHeaderTriggerRate && mHeaderHeight > 0) {
                if (mState == RefreshState.PullDownToRefresh) notifyStateChanged(RefreshState.ReleaseToRefresh);
            } else if (mState == RefreshState.ReleaseToRefresh || mState == RefreshState.ReleaseToTwoLevel) {
                notifyStateChanged(RefreshState.PullDownToRefresh);
            }
            mKernel.moveSpinner(value, true);
        } else if (spinner < 0) {
            if (!mEnableLoadMore || mRefreshFooter == null) {
                mKernel.moveSpinner(0, true);
                return;
            }
            int value = -damp(-spinner, footerMaxDrag());
            if (mFooterNoMoreData) {
                if (mViceState != RefreshState.PullUpToLoad) setViceState(RefreshState.PullUpToLoad);
            } else {
                if (mState == RefreshState.None) notifyStateChanged(RefreshState.PullUpToLoad);
                if (-value >= mFooterHeight * mFooterTriggerRate && mFooterHeight > 0) {
                    if (mState == RefreshState.PullUpToLoad) notifyStateChanged(RefreshState.ReleaseToLoad);
                } else if (mState == RefreshState.ReleaseToLoad) {
                    notifyStateChanged(RefreshState.PullUpToLoad);
                }
            }
            mKernel.moveSpinner(value, true);
        } else {
            mKernel.moveSpinner(0, true);
        }
    }

    /** Decides what a released pull does. */
    protected void overSpinner() {
        switch (mState) {
            case ReleaseToTwoLevel:
                notifyStateChanged(RefreshState.TwoLevelReleased);
                break;
            case ReleaseToRefresh:
                startRefreshing();
                break;
            case ReleaseToLoad:
                startLoading();
                break;
            case PullDownToRefresh:
                notifyStateChanged(RefreshState.PullDownCanceled);
                closeSpinner();
                break;
            case PullUpToLoad:
                notifyStateChanged(RefreshState.PullUpCanceled);
                closeSpinner();
                break;
            case TwoLevel:
                break;
            default:
                if (mViceState == RefreshState.PullUpToLoad) setViceState(RefreshState.None);
                closeSpinner();
                break;
        }
    }

    private void closeSpinner() {
        if (mKernel.animSpinner(0) == null && mState != RefreshState.None
                && mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
            notifyStateChanged(RefreshState.None);
        }
    }

    // ---------------------------------------------------------------- states

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        mViceState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onStateChanged(this, old, state);
    }

    /** The state shown while the main state does not follow, e.g. a pull up with no more data. */
    protected void setViceState(RefreshState state) {
        mViceState = state;
    }

    private void startRefreshing() {
        notifyStateChanged(RefreshState.RefreshReleased);
        int max = headerMaxDrag();
        if (mRefreshHeader != null) mRefreshHeader.onReleased(this, mHeaderHeight, max);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, max);
        runWhenDone(mKernel.animSpinner(mHeaderHeight), new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.RefreshReleased) return;
                notifyStateChanged(RefreshState.Refreshing);
                mLastOpenTime = System.currentTimeMillis();
                int max = headerMaxDrag();
                if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, max);
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, max);
                }
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else if (mOnMultiPurposeListener == null) {
                    finishRefresh(3000);
                }
                if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onRefresh(SmartRefreshLayout.this);
                runPendingFinish();
            }
        });
    }

    private void startLoading() {
        notifyStateChanged(RefreshState.LoadReleased);
        int max = footerMaxDrag();
        if (mRefreshFooter != null) mRefreshFooter.onReleased(this, mFooterHeight, max);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, mFooterHeight, max);
        runWhenDone(mKernel.animSpinner(-mFooterHeight), new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.LoadReleased) return;
                notifyStateChanged(RefreshState.Loading);
                mLastOpenTime = System.currentTimeMillis();
                int max = footerMaxDrag();
                if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(SmartRefreshLayout.this, mFooterHeight, max);
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, mFooterHeight, max);
                }
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                } else if (mOnMultiPurposeListener == null) {
                    finishLoadMore(2000);
                }
                if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onLoadMore(SmartRefreshLayout.this);
                runPendingFinish();
            }
        });
    }

    /** Runs action once animator ends uncancelled, or at once when there is no animator. */
    private void runWhenDone(ValueAnimator animator, final Runnable action) {
        if (animator == null) {
            action.run();
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) action.run();
            }
        });
    }

    private void runPendingFinish() {
        Runnable pending = mPendingFinish;
        mPendingFinish = null;
        if (pending != null) pending.run();
    }

    /** Starts loading by itself when the content is scrolled to its end. */
    private void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || !mEnableLoadMore || mFooterNoMoreData || mRefreshFooter == null
                || mRefreshContent == null || mState != RefreshState.None || mIsBeingDragged || mSpinner != 0) {
            return;
        }
        View scrollable = mRefreshContent.getScrollableView();
        if (scrollable.canScrollVertically(-1) && !scrollable.canScrollVertically(1)) {
            notifyStateChanged(RefreshState.PullUpToLoad);
            notifyStateChanged(RefreshState.ReleaseToLoad);
            startLoading();
        }
    }

    // ---------------------------------------------------------------- public api

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Stored only: this layout never drags past the content edges. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** Stored only: this layout has no fling bounce. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /** Stored only: the footer always springs back after loading. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        applySpinner();
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        if (mRefreshHeader != null && mHeaderHeight > 0) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, headerMaxDrag());
        }
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        if (mRefreshFooter != null && mFooterHeight > 0) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, footerMaxDrag());
        }
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(primaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    private int minOpenDelay() {
        return (int) Math.max(0, MIN_OPEN_MS - (System.currentTimeMillis() - mLastOpenTime));
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(minOpenDelay(), true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(minOpenDelay(), success);
    }

    /** Closes a refresh after delayed ms; a fresh list may load more again. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        setNoMoreData(false);
        finishOpen(delayed, true, success, new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.RefreshFinish) closeSpinner();
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(minOpenDelay(), true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(minOpenDelay(), success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(minOpenDelay(), true, true);
    }

    /** Closes a load after delayed ms and sets whether more data may still be loaded. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        setNoMoreData(noMoreData);
        finishOpen(delayed, false, success, new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.LoadFinish) return;
                int shown = -mSpinner;
                closeSpinner();
                if (success && mEnableScrollContentWhenLoaded && shown > 0 && mRefreshContent != null) {
                    View scrollable = mRefreshContent.getScrollableView();
                    if (scrollable instanceof AbsListView) {
                        ((AbsListView) scrollable).scrollListBy(shown);
                    } else {
                        scrollable.scrollBy(0, shown);
                    }
                }
            }
        });
        return this;
    }

    /**
     * After delayed ms, finishes an open refresh (header) or load (not header): the header or footer
     * shows the end, and close runs once its stay is over. One that comes while still opening waits.
     */
    private void finishOpen(int delayed, final boolean header, final boolean success, final Runnable close) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == (header ? RefreshState.RefreshReleased : RefreshState.LoadReleased)) {
                    mPendingFinish = this;
                    return;
                }
                if (mState != (header ? RefreshState.Refreshing : RefreshState.Loading)) return;
                RefreshInternal edge = header ? mRefreshHeader : mRefreshFooter;
                int stay = edge != null ? edge.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null) {
                    if (header) {
                        mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                    } else {
                        mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                    }
                }
                notifyStateChanged(header ? RefreshState.RefreshFinish : RefreshState.LoadFinish);
                if (stay < Integer.MAX_VALUE) postDelayed(close, Math.max(0, stay));
            }
        }, Math.max(0, delayed));
    }

    /** Whether the end of the data is reached; a pull up then only shows the footer. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    /** Finishes a running refresh or load, or springs an open pull back. */
    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        } else if (mState != RefreshState.TwoLevel && mState != RefreshState.RefreshReleased
                && mState != RefreshState.LoadReleased) {
            closeSpinner();
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and refreshes as if pulled, after delayed ms. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.None || !mEnableRefresh) return;
                notifyStateChanged(RefreshState.PullDownToRefresh);
                notifyStateChanged(RefreshState.ReleaseToRefresh);
                startRefreshing();
            }
        }, Math.max(0, delayed));
        return true;
    }

    // ---------------------------------------------------------------- spinner animation

    /** Animates the spinner to endSpinner; at 0 a closing pull becomes None. */
    protected ValueAnimator animSpinner(final int endSpinner) {
        cancelRebound();
        if (mSpinner == endSpinner) return null;
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mKernel.moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        runWhenDone(animator, new Runnable() {
            @Override
            public void run() {
                if (reboundAnimator == animator) reboundAnimator = null;
                if (endSpinner == 0 && mState != RefreshState.None && mState != RefreshState.Refreshing
                        && mState != RefreshState.Loading && !mState.isDragging) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        if (old == spinner) return;
        mSpinner = spinner;
        applySpinner();
        if (mRefreshHeader != null && (spinner >= 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            float percent = mHeaderHeight == 0 ? 0 : offset * 1f / mHeaderHeight;
            int max = headerMaxDrag();
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, max);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, max);
            }
        }
        if (mRefreshFooter != null && (spinner <= 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            float percent = mFooterHeight == 0 ? 0 : offset * 1f / mFooterHeight;
            int max = footerMaxDrag();
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, max);
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, max);
            }
        }
    }

    /** The kernel handed to the header and footer. */
    public class RefreshKernelImpl implements RefreshKernel {

        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshContent getRefreshContent() {
            return mRefreshContent;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyStateChanged(state);
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                ValueAnimator animator = animSpinner(getMeasuredHeight());
                runWhenDone(animator, new Runnable() {
                    @Override
                    public void run() {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                });
                if (animator != null) animator.setDuration(mFloorDuration);
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel) {
                notifyStateChanged(RefreshState.TwoLevelFinish);
                ValueAnimator animator = animSpinner(0);
                if (animator == null) {
                    notifyStateChanged(RefreshState.None);
                } else {
                    animator.setDuration(mFloorDuration);
                }
            }
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public ValueAnimator animSpinner(int endSpinner) {
            return SmartRefreshLayout.this.animSpinner(endSpinner);
        }
    }

    /** Wraps the content view and finds the view in it that scrolls. */
    private static class ContentWrapper implements RefreshContent {
        private final View content;
        private View scrollable;

        ContentWrapper(View content) {
            this.content = content;
        }

        @NonNull
        @Override
        public View getView() {
            return content;
        }

        @NonNull
        @Override
        public View getScrollableView() {
            if (scrollable == null || !isInside(scrollable)) {
                scrollable = findScrollable(content);
            }
            return scrollable;
        }

        private boolean isInside(View view) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == content) return true;
            }
            return false;
        }

        private static boolean scrolls(View view) {
            // Only these types count as scrolling in this stub. The real library also accepts any
            // ScrollingView or NestedScrollingChild, so other such views are not found here.
            return view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView
                    || view instanceof NestedScrollView || view instanceof WebView;
        }

        private static View findScrollable(View root) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(root);
            while (!queue.isEmpty()) {
                View view = queue.poll();
                if (scrolls(view)) return view;
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
                }
            }
            return root;
        }

        @Override
        public void moveSpinner(int spinner) {
            content.setTranslationY(spinner);
        }

        @Override
        public boolean canRefresh() {
            return !getScrollableView().canScrollVertically(-1);
        }

        @Override
        public boolean canLoadMore() {
            return !getScrollableView().canScrollVertically(1);
        }
    }
}
