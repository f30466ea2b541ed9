/*
 * Holds a ViewPager fixed on its current page unless the public canTouch flag is true. When the
 * flag is false (the default), touch events are consumed without moving pages, and scrollTo
 * accepts only the exact offset of the current page.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HomeViewPager extends ViewPager{


    public boolean canTouch;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs ){
        super(context,attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        if(!canTouch){
            // only allow scrolling to the exact position of the current page
            int currentItem = getCurrentItem();
            // With a width of 1080, no padding and current item 2, only x = 2160 is passed
            // through; any other offset is dropped.
            int pageWidth =  getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            if(currentItem * pageWidth == x){
                super.scrollTo(x, y);
            }
        }else {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
            super.scrollBy(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canTouch){
            return super.onTouchEvent(ev);
        }
        // Returning true consumes the event, so nothing behind the pager gets the swipe either.
        return true;
    }

}
