package com.pelrelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The second navigation's tab strip. In the rectangle style the tabs are drawn on the tool bar, and
 * setNeedClip(true) keeps their drawing (the moving rectangle included) inside the strip's padding.
 */
public class XSecondContainer extends MagicIndicator {
    private boolean needClip;

    public XSecondContainer(Context context) {
        super(context);
    }

    public XSecondContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * invalidate redraws at once with the new clipping.
     */
    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!needClip) {
            super.dispatchDraw(canvas);
            return;
        }
        // The clip is in content coordinates, hence the scroll offsets. For example, width 300
        // with padding 10 gives x 10..290 at scroll 0.
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft() + getScrollX(), getPaddingTop() + getScrollY(),
                getScrollX() + getWidth() - getPaddingRight(), getScrollY() + getHeight() - getPaddingBottom());
        super.dispatchDraw(canvas);
        // Restoring to the saved count also drops any saves the children left behind.
        canvas.restoreToCount(save);
    }
}
