package com.pelrelia.view.basicstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixnevex.model.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's plain load-more footer: one line of state text, "no more data" once the list is
 * exhausted.
 */
public class BasicStyleFooter extends RelativeLayout implements RefreshFooter {

    protected TextView stateText;
    private boolean noMoreData = false;

    public BasicStyleFooter(Context context) {
        super(context);
        // The layout is inflated into this view, and it must hold basicStyleFooterText.
        LayoutInflater.from(context).inflate(R.layout._basicstylefooter, this, true);
        stateText = findViewById(R.id.basicStyleFooterText);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The text changes only when the flag really flips, so repeated calls keep the current
        // text.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            stateText.setText(noMoreData ? R.string.basicstyle_no_more : R.string.basicstyle_pull_to_load);
        }
        // Returning true tells the refresh layout this footer shows the no-more-data state itself.
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move in with the content instead of staying behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Once the list is exhausted there is no delay. Otherwise the footer waits 300 ms before
        // closing.
        return noMoreData ? 0 : 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Once exhausted, the no-more text stays whatever state comes next.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case PullUpToLoad:
                stateText.setText(R.string.basicstyle_pull_to_load);
                break;
            case Loading:
            case LoadReleased:
                stateText.setText(R.string.basicstyle_loading);
                break;
            default:
                break;
        }
    }
}
