/*
 * Decides per gesture whether its own scrolling or a child view gets vertical drags. setCanScroll
 * turns on interception of moves, and setScrollDistance sets the scroll offset that limits it.
 * Both are read on each ACTION_MOVE, while other actions keep the normal ScrollView behavior.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    private static final String TAG = "XScrollView";

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Raw Y of the last ACTION_DOWN; each move is compared with this point, not with the previous
     * move.
     */
    private float mLastY;
    /**
     * False by default, so moves stay with the children until setCanScroll(true) is called.
     */
    private boolean canScroll = false;
    private int scrollDistance = 590;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                if(canScroll == false){
                    return false;
                }
                // True when the finger is lower than at the down point. Down at 300 and a move at
                // 340 intercepts unless scrollY is 0. A move at 260 with scrollY 600 and distance
                // 590 goes to the child.
                boolean isMoveUp = ev.getRawY() - mLastY > 0;
                if(isMoveUp){
                    return getScrollY() != 0;
                } else {
                    return getScrollY() <= scrollDistance;
                }
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Log.d(TAG, "onTouchEvent   scrollDistance " + getScrollY() + "   " + ev);
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollDistance(int scrollDistance) {
        this.scrollDistance = scrollDistance;
    }
}
