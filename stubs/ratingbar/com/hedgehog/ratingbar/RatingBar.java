/*
 * Small replacement of library RatingBar (com.hedgehog.ratingbar) for this app: a row of five
 * drawn stars filled up to the rating (a fraction fills part of a star). When made clickable, a tap
 * sets the rating to the star tapped.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean clickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(0xFFFFB300);
    }

    /** Whether a tap changes the rating. */
    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Sets the rating, from 0 to 5. */
    public void setStar(float starCount) {
        rating = Math.max(0, Math.min(STAR_COUNT, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (20 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellWidth();
            if (cell > 0) {
                setStar((int) ((event.getX() - getPaddingLeft()) / cell) + 1);
            }
        }
        return true;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        buildStar(size * 0.9f);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * cell + (cell - size) / 2;
            float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
            canvas.save();
            canvas.translate(left + size * 0.05f, top + size * 0.05f);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * 0.9f * fill, size);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star inside a square of the given side, point up. */
    private void buildStar(float side) {
        star.reset();
        float c = side / 2;
        float outer = side / 2;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
