// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A header that fills the layout behind the content (the "second floor") and wraps an ordinary
 * header. Pulling past floorRage times the header height and releasing opens the second floor,
 * if the OnTwoLevelListener agrees; finishTwoLevel closes it.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {

    protected RefreshHeader mRefreshHeader;
    protected RefreshKernel mRefreshKernel;
    protected OnTwoLevelListener mTwoLevelListener;
    protected float mFloorRage = 1.9f;
    protected int mFloorDuration = 1000;
    protected int mHeaderHeight;

    public TwoLevelHeader(@NonNull Context context) {
        this(context, null);
    }

    public TwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Wraps header as the visible part of this header. */
    public TwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader.getView() != this) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        if (header != null && header.getView() != this) {
            View view = header.getView();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) height = ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        return this;
    }

    /** How many header heights the pull must reach before a release opens the second floor. */
    public TwoLevelHeader setFloorRage(float rage) {
        mFloorRage = rage;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshKernel != null) mRefreshKernel.finishTwoLevel();
        return this;
    }

    /** Keeps the wrapped header just above the content edge. */
    protected void moveSpinner(int spinner) {
        // This always translates the wrapped header, whereas the library moves it according to
        // that header's SpinnerStyle.
        if (mRefreshHeader != null && mRefreshHeader.getView() != this) {
            View view = mRefreshHeader.getView();
            view.setTranslationY(spinner - view.getMeasuredHeight());
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        mHeaderHeight = height;
        if (mRefreshHeader != null) mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
        moveSpinner(0);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        moveSpinner(offset);
        if (mRefreshHeader != null) mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (isDragging && mRefreshKernel != null) {
            RefreshState state = mRefreshKernel.getRefreshLayout().getState();
            if (percent >= mFloorRage && state == RefreshState.ReleaseToRefresh) {
                mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
            } else if (percent < mFloorRage && state == RefreshState.ReleaseToTwoLevel) {
                mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
            }
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) mRefreshHeader.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return mRefreshHeader != null ? mRefreshHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (mRefreshHeader != null) mRefreshHeader.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.TwoLevelReleased && mRefreshKernel != null) {
            mRefreshKernel.startTwoLevel(mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout));
        }
    }
}
