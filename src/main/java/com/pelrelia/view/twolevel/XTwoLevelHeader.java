/*
 * A two-level pull header for the SmartRefresh layout that passes every state change to its
 * wrapped inner header and adds a fade between the inner header's normal layer and its
 * second-floor icon. When the user releases into the second floor, the normal layer fades out
 * while the icon shows, and the kernel is told to open the second floor. When the second floor
 * finishes, the fade is reversed. The nested SecondFloorHeader is an inner header with a
 * transparent background and a white basicStyleHeaderLayer.
 */
package com.pelrelia.view.twolevel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrelia.view.basicstyle.BasicStyleHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.ixnevex.model.R;

/**
 * 二楼刷新
 */
public class XTwoLevelHeader extends TwoLevelHeader {

    public XTwoLevelHeader(@NonNull Context context) {
        super(context);
    }

    public XTwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XTwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //进入二楼动画
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
            switch (newState) {
                case TwoLevelReleased:
                    // The layers are looked up only when the inner header is a separate view; if
                    // it is this header itself, nothing is faded.
                    if (mRefreshHeader.getView() != this) {
                        // The fade takes half the floor duration by integer division, e.g. 1000
                        // gives 500.
                        mRefreshHeader.getView().findViewById(R.id.basicStyleHeaderLayer).animate().alpha(0).setDuration(mFloorDuration / 2);
                        mRefreshHeader.getView().findViewById(R.id.secondFloorIconLayer).setVisibility(View.VISIBLE);
                    }
                    if (mRefreshKernel != null) {
                        // With no listener the second floor opens; with one, its onTwoLevel result
                        // decides whether it opens.
                        mRefreshKernel.startTwoLevel(mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout));
                    }
                    break;
                case TwoLevelFinish:
                    if (mRefreshHeader.getView() != this) {
                        // Reverses the release fade over the same half duration and hides the icon
                        // again.
                        mRefreshHeader.getView().findViewById(R.id.basicStyleHeaderLayer).animate().alpha(1).setDuration(mFloorDuration / 2);
                        mRefreshHeader.getView().findViewById(R.id.secondFloorIconLayer).setVisibility(View.GONE);
                    }
                    break;
                case PullDownToRefresh:
                    // A basic layer left at alpha 0 by an earlier transition is made visible again when
                    // a new pull starts.
                    if (mRefreshHeader.getView() != this && mRefreshHeader.getView().findViewById(R.id.basicStyleHeaderLayer).getAlpha() == 0) {
                        mRefreshHeader.getView().findViewById(R.id.basicStyleHeaderLayer).setAlpha(1);
                        mRefreshHeader.getView().findViewById(R.id.secondFloorIconLayer).setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void moveSpinner(int spinner) {
        super.moveSpinner(spinner);
    }

    public static class SecondFloorHeader extends BasicStyleHeader {

        public SecondFloorHeader(Context context) {
            super(context);
        }

        @Override
        protected void init(Context context) {
            super.init(context);
            setBackgroundColor(Color.TRANSPARENT);
            // Runs after super.init so the basic layer exists; it turns white while the header
            // around it stays transparent.
            findViewById(R.id.basicStyleHeaderLayer).setBackgroundColor(Color.WHITE);
        }

        @Override
        public int getLayoutResID() {
            return R.layout._secondfloorheader;
        }
    }
}
