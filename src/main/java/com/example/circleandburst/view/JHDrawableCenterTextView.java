package com.example.circleandburst.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose left drawable and text are centred together.
 */
public class JHDrawableCenterTextView extends AppCompatTextView {
    public JHDrawableCenterTextView(Context context) {
        super(context);
    }

    public JHDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left drawable; drawables on other sides do not trigger centring.
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            canvas.save();
            // Shifts by half the free width. View 300, text 100, padding 10, icon 40: bodyWidth is
            // 150, so the shift is 75 minus the left padding.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
