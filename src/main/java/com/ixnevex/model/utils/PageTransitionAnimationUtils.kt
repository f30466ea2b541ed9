package com.ixnevex.model.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

//上下拉动效果
const val TYPE_PAGE_SCALE_Y = "page_scale_y"
//动画时长（毫秒）
var animationLong = 400L
fun pageTransition(animationView: View, type: String, listener: Animator.AnimatorListener) {
    when (type) {
        TYPE_PAGE_SCALE_Y -> {
            ObjectAnimator.ofFloat(animationView, "scaleY", 0.0f, 1.0f)
        }
        else -> {
            ObjectAnimator.ofFloat(animationView, "scaleY", 0.0f, 1.0f)
        }
    }.apply {
        duration = animationLong
        interpolator = LinearInterpolator()
        addListener(listener)
    }.start()
}
