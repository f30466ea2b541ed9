/*
 * Declares a listener contract that takes an XSmartRefreshLayout, with one call to start the
 * two-level state and one to report header movement.
 */
package com.pelrelia.fbnavsk

import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader

interface Fuck21SecondFloorPullListener {
    /**开启二楼*/
    fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout)
    /**
     * Receives whether a drag is in progress, the percent and offset, and the header and maximum
     * drag heights; header may be null.
     */
    fun onHeaderMove(topLayerRefreshLayout: XSmartRefreshLayout, header: RefreshHeader?,
                     dragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int)
}
