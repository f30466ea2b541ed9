/*
 * A RelativeLayout that, while intercept is true, takes every touch gesture from its children.
 * Otherwise it falls back to RelativeLayout's normal interception.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * 事件拦截的RelativeLayout
 *
 * @property intercept 为true时拦截子View的触摸事件
 */
class InterceptEventRelativeLayout(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var intercept = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = if (intercept) true else super.onInterceptTouchEvent(ev)
}
