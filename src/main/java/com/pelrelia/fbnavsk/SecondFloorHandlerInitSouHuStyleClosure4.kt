package com.pelrelia.fbnavsk

import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.view.XSmartRefreshLayout
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

class SecondFloorHandlerInitSouHuStyleClosure4 internal constructor(private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>) : RecyclerView.OnScrollListener() {
    /**
     * dx X轴滚动的距离
     * dy Y轴滚动的距离
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // dy is the delta of this one scroll event, not the total offset, so alpha reflects only
        // the latest step. A dy of 40 gives 0.6, and a negative dy gives an alpha above 1.
        val alpha = 1 - min(dy * 0.01f, 1f)
        secondFloorRefresh.get()?.alpha = alpha
    }
}
