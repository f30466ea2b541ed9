/*
 * A RelativeLayout that behaves like its parent class, except that every visibility change is also
 * written to the warning log with the new value.
 */
package com.ixnevex.assembly.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout

class LoadingViewWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        Log.w("FUCK", "visible:$visibility")
    }
}
