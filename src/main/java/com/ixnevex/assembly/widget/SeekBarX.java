package com.ixnevex.assembly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that tells its thumb drawable, so a page can lay out around the thumb's size.
 */
public class SeekBarX extends AppCompatSeekBar {
    public SeekBarX(Context context) {
        super(context);
    }

    public SeekBarX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
