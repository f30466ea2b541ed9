/*
 * A RelativeLayout that, on each touch event it dispatches, asks its parent chain not to
 * intercept, so ancestors such as scrolling containers cannot take over its children's gestures.
 */
package com.veldetro.project.gxapp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import kotlin.jvm.JvmOverloads

class MapFgContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
