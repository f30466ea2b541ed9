/*
 * A load-more footer for the SmartRefresh layout whose whole look comes from the _fshfloorfooter
 * layout, inflated into it at construction. It moves along with the content as it is dragged and
 * ignores colors, drag progress and state changes. After a load it waits 180 ms before closing,
 * and it accepts the no-more-data state by returning true without changing anything.
 */
package com.pelrelia.view.twolevel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.ixnevex.model.R;

/**
 * 二楼上拉加载
 */
public class XTwoLevelFooter extends RelativeLayout implements RefreshFooter {

    public XTwoLevelFooter(@NonNull Context context) {
        super(context);
        // attachToRoot is true, so the inflated layout is added as a child of this RelativeLayout
        // and getView can simply return this.
        LayoutInflater.from(context).inflate(R.layout._fshfloorfooter, this, true);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the footer up with the content rather than holding it in a fixed spot.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 180;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports the no-more-data state as handled although no view changes.
        return true;
    }
}
