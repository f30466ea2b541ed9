/*
 * Image view for the background under the top toolbar that behaves exactly like
 * AppCompatImageView, since its constructors and its alpha, visibility and scale-type overrides
 * only hand their arguments to the parent class.
 */
package com.pelrelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Description: 头部工具栏底部背景色
 */

public class ToolBarBgImage extends AppCompatImageView {

    public ToolBarBgImage(Context context) {
        super(context);
    }

    public ToolBarBgImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarBgImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the value straight through, so fading this background works as on any image view.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
    }
}
