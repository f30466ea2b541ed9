/*
 * A Runnable that sets the top layer's header maximum drag rate to its measured height divided by
 * its header height, then finishes load-more on the other layout.
 */
package com.pelrelia.fbnavsk

import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import java.util.concurrent.atomic.AtomicReference

 internal class HeaderDragRateTask(private val layout: XSmartRefreshLayout,
                                        private val topLayerRefreshLayout: XSmartRefreshLayout,
                                        private val offsetSecondFooter: AtomicReference<Int>,
                                        private val isSecondRefresh: AtomicReference<Boolean>,
                                        private val twoLevelHeader : TwoLevelHeader) : Runnable {
    override fun run() {
        val height = topLayerRefreshLayout.measuredHeight
        topLayerRefreshLayout.setHeaderMaxDragRate((height / topLayerRefreshLayout.headerHeight).toFloat())
        // This runs after the drag rate is set, which ends the footer's load-more on the lower
        // layout.
        layout.finishLoadMore()
    }

}
