/*
 * Lets the bottom layout's footer drag the top layer. Each footer move places the top layer's
 * spinner at its measured height minus the footer offset. It also stores the offset and a
 * second-refresh flag in shared holders. When the drag is released into load-more, the load is
 * finished, the two-level header is closed and the flag is cleared.
 */
package com.pelrelia.fbnavsk

import android.util.Log
import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import java.util.concurrent.atomic.AtomicReference

class SouHuFooterListener internal constructor(private val layout: XSmartRefreshLayout,
                          private val topLayerRefreshLayout: XSmartRefreshLayout,
                          private val offsetSecondFooter: AtomicReference<Int>,
                          private val isSecondRefresh: AtomicReference<Boolean>,
                          private val twoLevelHeader: TwoLevelHeader) : SimpleMultiPurposeListener() {

     var isEnd = false
    /**
     * 当前进度
     */
    var percent = 0f

    override fun onFooterMoving(footer: RefreshFooter?, isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int) {
        super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight)
        Log.w("SecondTag", "state:" + layout.state)
        // Moves reported after release or finish are ignored, so the top layer is not moved again
        // while the footer springs back.
        if (layout.state == RefreshState.LoadFinish || layout.state == RefreshState.LoadReleased) {
            return
        }
        offsetSecondFooter.set(offset)
        isSecondRefresh.set(true)
        Log.w("SecondTag", "footer moving  isDragging:$isDragging  percent:$percent offset:$offset footerHeight:$footerHeight maxDragHeight:$maxDragHeight")
        isEnd = false
        this.percent = percent
        // For example, a measured height of 1000 and an offset of 200 put the top layer's spinner
        // at 800. A deeper footer pull gives a smaller value.
        topLayerRefreshLayout.moveSpinnerInfinitely((topLayerRefreshLayout.measuredHeight - offset).toFloat())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        finish()
    }

    /**
     * Return the control UI to its original state
     */
    fun finish() {
        // A delay of 0 ends load-more at once. The two-level header is then closed and the shared
        // flag reset, in that order.
        layout.finishLoadMore(0)
        twoLevelHeader.finishTwoLevel()
        isSecondRefresh.set(false)
    }

}
