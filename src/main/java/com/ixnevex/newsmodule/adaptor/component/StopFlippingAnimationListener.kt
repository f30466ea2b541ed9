/*
 * Animation listener that stops a ViewFlipper's automatic flipping when the animation it is
 * attached to ends, then logs a warning.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.util.Log
import android.view.animation.Animation
import android.widget.ViewFlipper

class StopFlippingAnimationListener internal constructor(private val viewFlipper: ViewFlipper) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation) {
        // The flipper stays on whichever child is showing when the animation finishes.
        viewFlipper.stopFlipping()
        Log.w("FUCK", "显示动画执行完毕 $viewFlipper ")
    }

    override fun onAnimationRepeat(animation: Animation?) {}

}
