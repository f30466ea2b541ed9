/*
 * Frame layout that, whenever its width is measured exactly, forces an exact height equal to that
 * width divided by a settable ratio, 16:9 unless changed.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RatioFrameLayout extends FrameLayout {

    private float ratio = 16f / 9f;

    public RatioFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY width gets a derived height, e.g. 1080 / (16/9) = 607.5, truncated to
        // 607; any other width mode passes the parent's height spec through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ?
                MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // The ratio is only read in onMeasure, so a new layout pass is requested for it to take
        // effect.
        requestLayout();
    }
}
