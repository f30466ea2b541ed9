/*
 * Fades the second-floor layout as the list scrolls. The scroll distance is estimated from the
 * first visible child, because AbsListView has no direct total offset.
 */
package com.pelrelia.fbnavsk

import android.view.View
import android.widget.AbsListView
import com.pelrelia.view.XSmartRefreshLayout
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

class SouHuListScrollListener internal constructor(private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>,
                          private val refreshContentView: AtomicReference<View?>) : AbsListView.OnScrollListener {
    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val scrollY = getScrollY()
        // The layout is fully opaque at 0 and transparent from 100 onward. A distance of 40 gives
        // alpha 0.6.
        val alpha = 1 - min(scrollY * 0.01f, 1f)
        secondFloorRefresh.get()?.alpha = alpha
    }

    /**
     * 滚动的距离
     */
    fun getScrollY(): Int {
        // The content holder must contain an AbsListView, or this cast fails.
        val absListView: AbsListView = refreshContentView.get() as AbsListView
        if (absListView.childCount == 0) {
            return 0
        }
        val c: View = absListView.getChildAt(0) ?: return 0
        val firstVisiblePosition = absListView.getFirstVisiblePosition()
        val top = -(c.top)
        // This treats every row as having the first child's height. Position 3, height 100 and top
        // -20 give 320.
        return firstVisiblePosition * c.height + top
    }
}
