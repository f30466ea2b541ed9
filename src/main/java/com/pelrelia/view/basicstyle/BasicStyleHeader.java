package com.pelrelia.view.basicstyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ixnevex.model.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's plain pull-down header: a layer holding one line of state text. Subclasses may give
 * their own layout through {@link #getLayoutResID()} as long as it holds the same ids.
 */
public class BasicStyleHeader extends RelativeLayout implements RefreshHeader {

    protected TextView stateText;

    public BasicStyleHeader(Context context) {
        super(context);
        // init runs from this constructor, before a subclass's own fields are set. An overriding
        // getLayoutResID must not rely on them.
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        // A subclass layout without this id leaves stateText null, and the callbacks below check
        // for that.
        stateText = findViewById(R.id.basicStyleHeaderText);
    }

    public int getLayoutResID() {
        return R.layout._basicstyleheader;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content instead of staying behind it.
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
        // The outcome text stays up for the 300 ms returned below before the header closes.
        if (stateText != null) {
            stateText.setText(success ? R.string.basicstyle_refresh_finish : R.string.basicstyle_refresh_failed);
        }
        return 300;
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
        if (stateText == null) {
            return;
        }
        switch (newState) {
            case PullDownToRefresh:
                stateText.setText(R.string.basicstyle_pull_to_refresh);
                break;
            case ReleaseToRefresh:
                stateText.setText(R.string.basicstyle_release_to_refresh);
                break;
            case Refreshing:
            // RefreshReleased already shows the refreshing text, before Refreshing arrives.
            case RefreshReleased:
                stateText.setText(R.string.basicstyle_refreshing);
                break;
            default:
                break;
        }
    }
}
