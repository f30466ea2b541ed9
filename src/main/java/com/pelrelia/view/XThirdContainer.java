package com.pelrelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the third navigation's row of buttons. In the rectangle style, when the row fills the
 * screen, setNeedClip(true) keeps its drawing inside the container's padding.
 */
public class XThirdContainer extends FrameLayout {
    private boolean needClip;

    public XThirdContainer(Context context) {
        super(context);
    }

    public XThirdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedClip(boolean needClip) {
        // invalidate makes the clip change show without waiting for another redraw.
        this.needClip = needClip;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!needClip) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        // The scroll offsets shift the padding box into content coordinates, so the clip follows
        // scrolled content.
        canvas.clipRect(getPaddingLeft() + getScrollX(), getPaddingTop() + getScrollY(),
                getScrollX() + getWidth() - getPaddingRight(), getScrollY() + getHeight() - getPaddingBottom());
        super.dispatchDraw(canvas);
        // restoreToCount undoes the clip for everything drawn after this view.
        canvas.restoreToCount(save);
    }
}
