/*
 * Defers an icon's width adjustment until just before the icon is next drawn, handing the
 * listener's img layout params, the drawable and the stored percent to restWidth.
 */
package com.pelrelia.nav2

import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver

import java.util.concurrent.atomic.AtomicReference

class ToolBarIconPreDrawListener internal constructor(
    private val percent: AtomicReference<Float?>,
    private val listener: ToolBarIconLoadListener,
    val drawable: Drawable
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so the width is adjusted once rather than on every
        // frame.
        listener.img.getViewTreeObserver().removeOnPreDrawListener(this)
        listener.restWidth(
                listener.img.getLayoutParams(),
                drawable,
                percent.get()!!
        )
        return true
    }

}
