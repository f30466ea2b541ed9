package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round countdown button (the splash page's skip): a grey ring that fills clockwise in the
 * progress colour as progress goes from 0 to max, with a short text in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = Color.LTGRAY;
    private int cricleProgressColor = Color.RED;
    private int textColor = Color.DKGRAY;
    private String textContnet = "";
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        invalidate();
    }

    public void setTextContnet(String text) {
        textContnet = text == null ? "" : text;
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(cricleColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(cricleProgressColor);
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        if (!textContnet.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(Math.min(getWidth(), getHeight()) / 3f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(textContnet, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
