package com.pelrelia.fbnavsk

import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.view.XSmartRefreshLayout
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

/**
 * Fades the second-floor layout as the list scrolls away from its top. Alpha reaches 0 once the
 * offset reaches 100 px.
 */
class SouHuRecyclerScrollListener internal constructor(private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>) : RecyclerView.OnScrollListener() {
    /**
     * dx X轴滚动的距离
     * dy Y轴滚动的距离
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // alpha is taken from the total vertical scroll offset, not the delta of this one scroll event,
        // so it follows the scrolled distance. An offset of 40 gives 0.6, and an offset of 100 or more gives 0.
        val alpha = 1 - min(recyclerView.computeVerticalScrollOffset() * 0.01f, 1f)
        secondFloorRefresh.get()?.alpha = alpha
    }
}
