/*
 * Rounded image view whose constructors all chain to the three-argument one, which gives every
 * instance a 3dp radius on all four corners.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

public class YImageView extends SelectableRoundedImageView {
    public YImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //设置外部引用指定圆角半径
        setCornerRadiiDP(3f, 3f, 3f, 3f);
    }

    public YImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YImageView(Context context) {
        this(context, null);
    }
}
