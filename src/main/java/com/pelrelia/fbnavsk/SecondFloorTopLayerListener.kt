/*
 * Tracks the top refresh layer. While the header is pulled, it fades out the toolbar, top
 * background and tab layout and fades in the second-floor layout. On state changes it reloads
 * special-effect data after a normal refresh. Once the second floor has closed, it undoes what
 * SecondFloorOpenListener set. Views are read from AtomicReference holders on every callback, and
 * any holder that is still empty is skipped.
 */
package com.pelrelia.fbnavsk

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.nav2.toolbar.HqySbToolBar
import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.ixnevex.newsmodule.R
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min

/**
 *Description:二楼刷新
 **/
class SecondFloorTopLayerListener internal constructor(private val fragment: HqySBFragment,
                                 private val topLayerRefreshLayout: XSmartRefreshLayout,
                                 private val fgToolBar: AtomicReference<HqySbToolBar?>,
                                 private val topBackGround: AtomicReference<ImageView?>,
                                 private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>,
                                 private val fgRootView: AtomicReference<View?>,
                                 private val specialEffectDataUtils: AtomicReference<SpecialEffectDataUtils?>,
                                 private val recyclerView: AtomicReference<RecyclerView?>) : SimpleMultiPurposeListener() {


    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
        // Each header move is passed on to floorPullListener before any fading happens.
        floorPullListener?.onHeaderMove(topLayerRefreshLayout, header, isDragging, percent, offset, headerHeight, maxDragHeight)
        Log.w("SecondTag", "headerMoving isDragging:$isDragging  percent:$percent offset:$offset headerHeight:$headerHeight maxDragHeight:$maxDragHeight")
        // percent is the pull relative to the header height and can go past 1, so it is clamped.
        // For example, 0.3 gives alpha 0.7, and 1 or more gives 0.
        val alpha = 1 - min(percent, 1f)
        val nowToolBar = fgToolBar.get()
        nowToolBar?.let { toolBar ->
            toolBar.alpha = alpha
            // A view at zero alpha is set to GONE so it no longer takes part in layout or touch,
            // and it is made VISIBLE again as soon as the alpha rises.
            if (alpha <= 0) {
                toolBar.visibility = View.GONE
            } else {
                toolBar.visibility = View.VISIBLE
            }
        }

        val topBack = topBackGround.get()
        topBack?.let { back ->
            back.alpha = alpha
            if (alpha <= 0) {
                back.visibility = View.GONE
            } else {
                back.visibility = View.VISIBLE
            }
        }

        val second = secondFloorRefresh.get()
        second?.let { second ->
            val secondAlpha = 1 - alpha
            second.alpha = secondAlpha
            if (secondAlpha <= 0) {
                second.visibility = View.GONE
            } else {
                second.visibility = View.VISIBLE
            }
        }

        val fgRoot = fgRootView.get()
        fgRoot?.let { it ->
            it.findViewById<View>(R.id.table_layout)?.let {
                it.alpha = alpha
                if (alpha <= 0) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                }
            }

        }
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (newState == RefreshState.RefreshFinish) {
            // The holder must be filled by the time a refresh finishes, because the non-null cast
            // fails on null.
            val nowSpecialUtil = specialEffectDataUtils.get() as SpecialEffectDataUtils
            nowSpecialUtil.refresh(fragment.nid)
        }

        // The move from TwoLevelFinish to None means the second floor has fully closed. The list
        // goes back to the top, and the paging, touch and float changes are reversed.
        if (RefreshState.TwoLevelFinish == oldState && RefreshState.None == newState) {
            val nowRecyclerView = recyclerView.get()
            nowRecyclerView?.scrollToPosition(0)
            if (fragment.rootFragment is SecondNav) {
                (fragment.rootFragment as SecondNav?)?.let {
                    // Horizontal paging is given back only when the nav is not in rect tab style.
                    if (!it.isRectTabStyle) {
                        it.viewPager?.allowLeftRightTouch = true
                    }
                }
            }
            secondFloorRefresh.get()?.let {
                it.touchEnable = false
            }
            if (fragment.haveFloat())
                fragment.setFloatWinVisible(View.VISIBLE)
        }
    }
}
