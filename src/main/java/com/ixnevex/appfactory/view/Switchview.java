package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that leaves the decision to its listener: a tap asks toggleToOn or toggleToOff
 * (by the state shown) and the switch changes only when the listener, or the page restoring a
 * saved setting, calls toggleSwitch. Without a listener a tap just flips it.
 */
public class Switchview extends View implements View.OnClickListener {
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn(Switchview switchview);

        void toggleToOff(Switchview switchview);
    }

    public Switchview(Context context) {
        this(context, null);
    }

    public Switchview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Shows the given state; no listener is called. */
    public void toggleSwitch(boolean open) {
        opened = open;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap flips the switch directly. With one, the switch waits for a
        // toggleSwitch call.
        if (listener == null) {
            toggleSwitch(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 51 x 31 dp, for example 153 x 93 px at density 3. resolveSize lets an exact size
        // from the parent, or a smaller at-most size, win.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ends are half-circles of radius h/2.
        float w = getWidth(), h = getHeight(), r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(opened ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is 2 px smaller than the track's, leaving a ring of track around it.
        // It sits at the left end when off and at the right end when on.
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
