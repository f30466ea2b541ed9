@file:JvmName("PageTransitionAnimationUtilsKt")

package com.ixnevex.model.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Entry animations of a page's content, by name: "page_scale_y" grows it from the top, any other
 * name fades it in. The listener hears the animation's start and end.
 */
fun pageTransition(view: View, name: String, listener: Animator.AnimatorListener?) {
    val animator = if (name == "page_scale_y") {
        // Pivot at the top edge, so the 0.9 to 1 scale grows downward from the top instead of the
        // centre.
        view.pivotY = 0f
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
            )
        }
    } else {
        AnimatorSet().apply { play(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)) }
    }
    // The set's duration applies to every child animator, so both effects run together for 300 ms.
    animator.duration = 300
    if (listener != null) animator.addListener(listener)
    animator.start()
}
