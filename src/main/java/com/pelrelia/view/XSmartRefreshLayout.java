/*
 * SmartRefreshLayout preset with the basic header and footer, auto load-more and no overscroll. It
 * adds a switch that swallows all touches, a custom two-level opening animation and direct writes
 * to internal state. init runs from every constructor after the parent is built and swaps in its
 * own kernel, so later startTwoLevel calls go through XRefreshKernelImpl. The public fields
 * whenHideNavHeight and fuck are read afresh each time the kernel or dispatchTouchEvent runs.
 */
package com.pelrelia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.pelrelia.view.basicstyle.BasicStyleFooter;
import com.pelrelia.view.basicstyle.BasicStyleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ixnevex.model.R;

public class XSmartRefreshLayout extends SmartRefreshLayout {

    Context mContext;
    boolean isInit = false;

    public String name;
    public int whenHideNavHeight = 0;
    public boolean touchEnable = true;
    public boolean fuck = false;

    public XSmartRefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public int getFooterHeight() {
        return mFooterHeight;
    }

    private void init(Context context, AttributeSet attrs) {
        if (!isInit) {
            this.mReboundDuration = 200;
            // Swapped in here so every later mKernel call, such as the setState at the end of the
            // two-level animation, goes through the subclass.
            this.mKernel = new XRefreshKernelImpl();
            this.mContext = context;
            this.setRefreshHeader(new BasicStyleHeader(this.mContext));
            this.setRefreshFooter(new BasicStyleFooter(this.mContext));

            this.setEnableAutoLoadMore(true);// 列表自动加载更多
            this.setEnableOverScrollDrag(false);// 不支持越界拖动
            this.setEnableOverScrollBounce(false);// 禁止越界反弹
            this.setEnableScrollContentWhenLoaded(true); // 加载更多完毕后列表自动滚动到底部
            this.setEnableFooterFollowWhenLoadFinished(true);// 关闭上拉刷新效果后跟随上拉

            // With a header 200 px tall, refresh triggers after a 50 px drag (200 × 0.25); the
            // footer rate below works the same way.
            this.setHeaderTriggerRate(0.25F);//触发刷新距离 与 Header高度 的比率
            this.setFooterTriggerRate(0.25F);//触发加载距离 与 Footer高度 的比率
        }
    }


    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // 是否允许触摸
        if (!touchEnable) {
            // Touch is off: the event is reported as handled without reaching the layout or its
            // children.
            return true;
        } else {
            // The refresh logic and children always get the event; the check below only changes
            // the reported result.
            boolean f = super.dispatchTouchEvent(e);
            // False is returned only when fuck is set, the second level is open and the touch lies
            // above a bottom strip of dimen10 height; if that strip were 30 px in a 1000 px
            // layout, y 500 returns false while y 980 keeps the parent's result.
            if (!fuck || (mState != RefreshState.TwoLevel ||
                    mTouchY >= getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.dimen10))) {
                return f;
            } else {
                return false;
            }
        }
    }

    //如果滑倒底部，颜值状态有改变，需要修复
    @SuppressLint("RestrictedApi")
    @Override
    protected void setViceState(RefreshState state) {
        // Before the parent updates the vice state, a drop from PullUpToLoad straight to None is
        // reported to the multi-purpose listener.
        if (mViceState == RefreshState.PullUpToLoad && state == RefreshState.None && mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, mViceState, state);
        }
        super.setViceState(state);
    }


    class XRefreshKernelImpl extends RefreshKernelImpl {

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            return super.setState(state);
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            return super.moveSpinner(spinner, isDragging);
        }

        @Override
        public RefreshKernel startTwoLevel(boolean twoLevel) {
            if (twoLevel) {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                };

                // The spinner target is the larger of whenHideNavHeight and the measured height:
                // with 0 and 1800 px it animates to 1800, with 2000 and 1800 to 2000.
                int rh = whenHideNavHeight;
                int ppppp = getMeasuredHeight();
                ValueAnimator animator;
                if (rh >= ppppp) {
                    animator = animSpinner(rh);
                } else {
                    animator = animSpinner(ppppp);
                }

                // TwoLevel is set at the end of the animation only when animSpinner returned the
                // rebound animator; otherwise it is set at once.
                if ((animator != null) && (animator == reboundAnimator)) {
                    animator.setDuration(mFloorDuration);
                    animator.addListener(listener);
                } else {
                    listener.onAnimationEnd(null);
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }
    }

    public void isBeingDragged(boolean mIsBeingDragged) {
        this.mIsBeingDragged = mIsBeingDragged;
    }

    public RefreshContent getRefreshContent() {
        return mRefreshContent;
    }

    @Override
    public void moveSpinnerInfinitely(float v) {
        super.moveSpinnerInfinitely(v);
    }

    /**
     * Sets both state fields with no notification or animation, so header, footer and listeners
     * are not told of the change.
     */
    public void setState(RefreshState mState) {
        this.mState = mState;
        this.mViceState = mState;
    }
}
