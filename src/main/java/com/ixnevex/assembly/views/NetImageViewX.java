/*
 * Subclass of NetImageView that adds public fields for a default background drawable resource and
 * a background color, gray by default; its constructors pass straight through.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

public class NetImageViewX extends NetImageView {

    @DrawableRes
    public int defaultBackGroundResId;

    public int defaultBackGroundColor =Color.GRAY;

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
