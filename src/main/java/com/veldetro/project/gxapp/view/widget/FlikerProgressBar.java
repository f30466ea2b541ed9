package com.veldetro.project.gxapp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar with the percentage in it (0–100), showing "完成" once finished.
 */
public class FlikerProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean finished;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#2F80ED"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Clamps to 0–100, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public boolean isFinish() {
        return finished;
    }

    /**
     * Forces 100 directly, and the label switches to the finished text.
     */
    public void finishLoad() {
        finished = true;
        progress = 100;
        invalidate();
    }

    /**
     * Clears the finished flag, so the percentage shows again.
     */
    public void reset() {
        finished = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        // The track is the same colour at low alpha; the alpha is restored to 255 before the fill,
        // because the paint is shared.
        barPaint.setAlpha(60);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        barPaint.setAlpha(255);
        // The fill width is proportional to progress, e.g. a 300 px bar at 40 gives 120 px.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // The cast truncates, so 99.9 shows as "99%".
        String text = finished ? "完成" : (int) progress + "%";
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }
}
