package com.veldetro.project.gxapp.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The A–Z bar beside a sectioned list: it draws the sections top to bottom and reports the one
 * under the finger; the float view is shown while touching.
 */
public class EasyRecyclerViewSidebar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<EasySection> sections = new ArrayList<>();
    private OnTouchSectionListener onTouchSectionListener;
    private View floatView;

    public interface OnTouchSectionListener {
        void onTouchImageSection(int sectionIndex, EasyImageSection imageSection);

        void onTouchLetterSection(int sectionIndex, EasySection letterSection);
    }

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener onTouchSectionListener) {
        this.onTouchSectionListener = onTouchSectionListener;
    }

    /**
     * Copies into the owned list, so later changes to the caller's list are not seen; null clears
     * the bar.
     */
    public void setSections(List<EasySection> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        invalidate();
    }

    /**
     * Returns the live internal list; changes to it skip invalidate() and are not redrawn until
     * the next draw.
     */
    public List<EasySection> getSections() {
        return sections;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) {
            return;
        }
        // Every section gets an equal slice, e.g. a 520 px bar with 26 sections gives 20 px each.
        float itemHeight = getHeight() / (float) sections.size();
        for (int i = 0; i < sections.size(); i++) {
            String letter = sections.get(i).letter;
            if (letter != null) {
                // The text is centred horizontally, and subtracting half of (descent + ascent)
                // centres the glyphs vertically, since ascent is negative.
                canvas.drawText(letter, getWidth() / 2f, itemHeight * i + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections there is nothing to pick, so the touch goes to the default handling.
        if (sections.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger to a slot, e.g. y = 130 on a 520 px bar with 26 sections gives
                // 130 / 520 × 26 = 6.5, so index 6.
                int index = (int) (event.getY() / getHeight() * sections.size());
                // Move events keep arriving when the finger slides above or below the bar, giving
                // indexes outside 0..size-1; clamping keeps them on the first or last section.
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (floatView != null) {
                    floatView.setVisibility(VISIBLE);
                }
                if (onTouchSectionListener != null) {
                    EasySection section = sections.get(index);
                    // Image sections are reported separately so the listener can show the image
                    // instead of a letter.
                    if (section instanceof EasyImageSection) {
                        onTouchSectionListener.onTouchImageSection(index, (EasyImageSection) section);
                    } else {
                        onTouchSectionListener.onTouchLetterSection(index, section);
                    }
                }
                // Returning true on DOWN is what lets this view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (floatView != null) {
                    // INVISIBLE keeps the float view's layout space while it is hidden.
                    floatView.setVisibility(INVISIBLE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
