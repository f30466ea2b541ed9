/*
 * Sizes a toolbar icon to the loaded image's aspect ratio. The icon keeps its measured height, its
 * width becomes that height times width/height, and then the drawable is shown. If the view has
 * not been measured yet, the ratio and drawable are handed to a ToolBarIconPreDrawListener
 * instead.
 */
package com.pelrelia.nav2

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView

import com.ixnevex.assembly.util.GlideUtils

import java.util.concurrent.atomic.AtomicReference

class ToolBarIconLoadListener(val img: ImageView) : GlideUtils.GlideLoadListener {
    override fun success() {
    }

    override fun failed() {
        Log.w("FUCK", "load failed")
    }

    override fun success(drawable: Drawable?) {
        drawable?.let { drawable ->
            val w = drawable.intrinsicWidth
            val h = drawable.intrinsicHeight
            // The ratio is wrapped in an AtomicReference so it can be passed to the pre-draw
            // listener. A non-positive height falls back to 1.
            val percent = AtomicReference<Float?>(if (h > 0) 1.0f * w / h else 1f)
            Log.w("FUCK", "w:${w}  h:${h}")
            val lp = img.layoutParams
            if (lp != null && img.measuredHeight != 0) {
                restWidth(lp, drawable, percent.get()!!)
            } else {//宽度未能在glide里获取准确值
                val obs = img.viewTreeObserver
                obs.addOnPreDrawListener(ToolBarIconPreDrawListener(percent, this, drawable))
            }
        }
    }

    /**
     * 自动调整图标宽度
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, drawable: Drawable?, percent: Float) {
        // For example, a measured height of 48 px and a ratio of 2.0 give a width of 96.
        // minimumWidth is set to the same value so the view is not laid out narrower.
        lp?.width = (img.measuredHeight * percent).toInt()
        lp?.let {
            img.minimumWidth = it.width
            img.layoutParams = it
        }
        drawable?.let { img.setImageDrawable(it) }
    }
}
