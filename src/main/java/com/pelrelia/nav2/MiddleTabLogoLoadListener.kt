/*
 * Handles the result of an image load for a middle tab. On failure, the expand button becomes a
 * fixed square of dimen14 size. On success, the container width follows the image's aspect ratio
 * against top_action_bar_height, and the image is then shown in the button. Both views are read
 * from AtomicReference holders at each step, so a cleared reference makes that step do nothing.
 * When layout params are still missing, the work is retried on the view's next pre-draw pass.
 */
package com.pelrelia.nav2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.R

import java.util.concurrent.atomic.AtomicReference

class MiddleTabLogoLoadListener(private val expandBtn: AtomicReference<ImageView?>,
                                private val context: Context,
                                private val expandContainerTaps: AtomicReference<RelativeLayout?>) :
        GlideUtils.SimpleGlidelistener() {

    override fun failed() {
        super.failed()

        // The cast yields null when the button reference is cleared or when the button has no
        // params yet. Only a present button with missing params leads to the pre-draw retry below.
        val p = expandBtn.get()?.layoutParams as RelativeLayout.LayoutParams?
        if (p != null) {
            setDefault(p)
        } else {
            //宽度未能在glide里获取准确值
            val btn = expandBtn.get()
            if (btn != null) {
                val obs = btn.viewTreeObserver
                // The listener removes itself on its first call, so the default size is applied
                // once. Returning true lets that frame draw.
                obs?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val p = btn.layoutParams as RelativeLayout.LayoutParams
                        setDefault(p)
                        btn.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
            }
        }
    }

    fun setDefault(lp: RelativeLayout.LayoutParams) {
        // Width and height both come from dimen14, so the button becomes a square of that size
        // whatever the image is.
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dimen14)
        lp.height = context.resources.getDimensionPixelSize(R.dimen.dimen14)
        // Reassigning layoutParams is what makes the view pick up the changed size in a new layout
        // pass.
        expandBtn.get()?.layoutParams = lp
    }

    override fun success(drawable: Drawable?) {
        super.success(drawable)
        resize(drawable)
    }

    fun resize(drawable: Drawable? = null) {
        val containerLp = expandContainerTaps.get()?.layoutParams as RelativeLayout.LayoutParams?
        if (containerLp != null) {
            // A null drawable leaves both the container and the button untouched.
            drawable?.let {
                val defWidth = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                val w = it.intrinsicWidth
                val h = it.intrinsicHeight
                // The ratio is width over height. A 200x100 image gives 2.0, making the container
                // twice the bar height wide. A non-positive height, such as -1 for a drawable with
                // no intrinsic size, falls back to 1.
                val percent = if (h > 0) 1.0f * w / h else 1f
                containerLp.width = (defWidth * percent).toInt()
                expandContainerTaps.get()?.requestLayout()
                expandBtn.get()?.setImageDrawable(it)
            }
        } else {
            //宽度未能在glide里获取准确值
            val container = expandContainerTaps.get()
            val obs = container?.viewTreeObserver
            if (obs != null) {
                obs.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener is removed before recursing, so each retry runs once. If
                        // params are still null then, resize registers a fresh listener for the
                        // following frame.
                        container?.viewTreeObserver?.removeOnPreDrawListener(this)
                        resize(drawable)
                        return true
                    }
                })
            }
        }
    }

}
