/*
 * RelativeLayout subclass with the three standard view constructors. Its dispatchTouchEvent
 * override only returns the superclass result, so touch handling matches a plain RelativeLayout.
 */
package com.pelrelia.fbnavsk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SecondShareContainer extends RelativeLayout {


    public SecondShareContainer(Context context) {
        super(context);
    }

    public SecondShareContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondShareContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
