package com.ixnevex.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevex.assemblyl.R;

/**
 * The article font-size slider: four grades from small to extra large, the grade the reader
 * picks told to an OnFontChangeListener (0 small, 1 standard, 2 large, 3 extra large).
 */
public class FontResizeView extends LinearLayout {

    public interface OnFontChangeListener {
        void onFontChange(int index);
    }

    private static final int[] GRADE_NAMES = {R.string.font_grade_small, R.string.font_grade_standard,
            R.string.font_grade_large, R.string.font_grade_xlarge};

    private final SeekBar slider;
    private OnFontChangeListener listener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout names = new LinearLayout(context);
        for (int i = 0; i < GRADE_NAMES.length; i++) {
            TextView name = new TextView(context);
            name.setText(GRADE_NAMES[i]);
            // The outer names sit at the row ends, in line with the slider's ends, and the middle
            // ones are centred.
            name.setGravity(i == 0 ? Gravity.START : i == GRADE_NAMES.length - 1 ? Gravity.END : Gravity.CENTER);
            names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider = new SeekBar(context);
        // Max is one less than the number of grades, so progress 0 to 3 matches the index into
        // GRADE_NAMES.
        slider.setMax(GRADE_NAMES.length - 1);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check is what keeps setSliderGrade from reaching the listener.
                if (fromUser && listener != null)
                    listener.onFontChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    /** Shows grade as picked, without telling the listener. */
    public void setSliderGrade(int grade) {
        // SeekBar clamps values outside 0 to max, so an out-of-range grade shows as the nearest
        // end.
        slider.setProgress(grade);
    }
}
