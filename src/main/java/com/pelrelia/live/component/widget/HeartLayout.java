package com.pelrelia.live.component.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The like button of the watch screen; its hearts fly in container (the screen's content root),
 * starting from offsetPoint.
 */
public class HeartLayout extends RelativeLayout {

    /**
     * Null until the watch screen sets it; the hearts are added to this container.
     */
    public ViewGroup container;

    /**
     * Null until the watch screen sets it; the hearts start from this point.
     */
    public Point offsetPoint;

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
