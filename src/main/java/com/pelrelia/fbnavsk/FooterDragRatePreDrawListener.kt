/*
 * Once the layout has been measured, this sets the footer's maximum drag rate to the layout height
 * divided by the footer height, then removes itself so it runs once.
 */
package com.pelrelia.fbnavsk

import android.view.ViewTreeObserver
import com.pelrelia.view.XSmartRefreshLayout

  class FooterDragRatePreDrawListener internal constructor(private val layout: XSmartRefreshLayout) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        layout.viewTreeObserver.removeOnPreDrawListener(this)
        val height = layout.measuredHeight
        layout.setFooterMaxDragRate((height / layout.footerHeight).toFloat())
        return true
    }
}
