/*
 * Plain stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit) for this app: keeps the IM
 * configuration and listeners, and gives a chat view (its messages, a text box and a send button)
 * and a conversation list over the IM stand-in's conversations.
 */
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image with rounded corners of the given radius.
 */
public class SynthesizedImageView extends ImageView {
    private int radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
