package com.veldetro.project.gxapp.view.defindview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * One line of text scrolling right to left; when it has gone by, the listener's onRollOver is
 * told, so the next line can be set.
 */
public class MarqueeView extends View {
    /**
     * The speed is in dp per second, converted to pixels with the screen density in startScroll.
     */
    private static final float SPEED_DP_PER_SECOND = 60f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float offset;
    private ValueAnimator animator;
    private OnMargueeListener onMargueeListener;

    public interface OnMargueeListener {
        void onRollOver();
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        // Text size is 14sp.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnMargueeListener(OnMargueeListener onMargueeListener) {
        this.onMargueeListener = onMargueeListener;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // Setting text stops any scroll. The caller has to call startScroll again.
        reset();
    }

    public String getText() {
        return text;
    }

    /**
     * Scrolls the text from the right edge until it has left on the left.
     */
    public void startScroll() {
        // Restarting cancels the running scroll first; the cancelled one does not report
        // onRollOver.
        stopScroll();
        // The text starts just past the right edge. Before layout getWidth() is 0, so it starts at
        // the left edge instead.
        float from = getWidth();
        // The scroll ends when the text's right end reaches x = 0.
        float to = -paint.measureText(text);
        float distance = from - to;
        // Example: width 1080 px, text 360 px, density 3. The distance is 1440 px at 180 px/s, so
        // the duration is 8000 ms.
        long duration = (long) (distance / (SPEED_DP_PER_SECOND * getResources().getDisplayMetrics().density) * 1000);
        animator = ValueAnimator.ofFloat(from, to);
        // At least 1 ms, because an empty text in a zero-width view gives a distance of 0.
        animator.setDuration(Math.max(1, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // cancel() also fires onAnimationEnd. This flag keeps a stop or reset from counting as
            // a roll-over, and a new listener is made per start.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onMargueeListener != null) {
                    onMargueeListener.onRollOver();
                }
            }
        });
        animator.start();
    }

    public void stopScroll() {
        if (animator != null) {
            animator.cancel();
            // Cleared so that stopping twice is harmless.
            animator = null;
        }
    }

    /**
     * Stops and puts the text back at the start.
     */
    public void reset() {
        stopScroll();
        // Offset 0 draws the text from the left edge until the next startScroll.
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so the animator does not keep invalidating a view that is off screen.
        stopScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative, so this puts the middle of the glyphs at half the view's height.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, offset, y, paint);
    }
}
