package com.ixnevex.appfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.appfactory.model.TextWatcherImpl;

/**
 * SMS code input: a row of boxes, one digit each, over a transparent EditText that takes the
 * typing. The listener hears each digit typed, each deletion, and when every box is filled.
 */
public class VerificationCodeInputView extends FrameLayout {

    public interface InputCompleteListener {
        /** A digit was typed and boxes are still empty. */
        void inputComplete();

        /** A digit was deleted. */
        void deleteContent();

        /** Every box holds a digit. */
        void inputCompleteAll();
    }

    /**
     * Sets both the number of boxes and the EditText's length limit, so the two always agree.
     */
    private static final int BOX_COUNT = 4;

    private final TextView[] boxes = new TextView[BOX_COUNT];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    private int lastLength;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        // At density 3: size 144 px, margin 24 px, stroke 3 px, corner radius 12 px.
        int margin = size / 6;
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // max(1, ...) keeps the border visible where margin / 8 rounds to 0.
            border.setStroke(Math.max(1, margin / 8), 0xFFCCCCCC);
            border.setCornerRadius(margin / 2f);
            box.setBackground(border);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = margin;
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor, so only the boxes show the digits. The EditText still
        // takes focus and the keyboard.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or pasted text longer than BOX_COUNT is cut to BOX_COUNT.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < BOX_COUNT; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                int length = s.length();
                if (inputCompleteListener != null) {
                    // Deletion is checked first, so going from 4 digits to 3 gives deleteContent,
                    // not inputComplete. A same-length change below 4 gives inputComplete.
                    if (length < lastLength) {
                        inputCompleteListener.deleteContent();
                    } else if (length == BOX_COUNT) {
                        inputCompleteListener.inputCompleteAll();
                    } else {
                        inputCompleteListener.inputComplete();
                    }
                }
                // Updated even without a listener, so the first callback after one is set compares
                // against the real previous length.
                lastLength = length;
            }
        });
        // Added last, so it lies over the boxes and receives the taps.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The digits typed so far. */
    public String getTextContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }
}
