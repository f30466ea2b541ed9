package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A network image shown as a circle (avatars, floating buttons), with an optional ring around it.
 */
public class CircularImageViewX extends OldNetImageViewX {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;
    private int borderWidth = 2;

    public CircularImageViewX(Context context) {
        super(context);
        init();
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // Stroke width is in pixels, taken from the default of 2 until setBorderWidth.
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // A width of 0 or less draws no ring.
        if (hasBorder && borderWidth > 0) {
            // The ring is drawn after the clip is restored. Its stroke is centred on the path, so
            // pulling the radius in by half the width keeps it inside the view. With r 50 and
            // width 4, the stroke runs from 46 to 50.
            canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
        }
    }
}
