/*
 * Handles the top refresh layer in this variant. As the header is pulled, it grows the
 * second-floor image by the pull offset and fades out the toolbar and tab layout. When a normal
 * refresh finishes, it reloads special data. Once the second floor has closed, it gives back
 * horizontal paging and the floating window, clears the shared second-refresh flag and turns off
 * touch on the second-floor layout.
 */
package com.pelrelia.fbnavsk

import android.util.Log
import android.view.View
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

class SouHuTopLayerListener internal constructor(private val fragment: HqySBFragment,
                              private val topLayerRefreshLayout: XSmartRefreshLayout,
                              private val setSecondFloorImageHeight: SecondFloorImageHeightSetter,
                              private val defaultSecondFloorImageHeight: AtomicReference<Int>,
                              private val outHeight : Int,
                              private val fgToolBar: AtomicReference<HqySbToolBar?>,
                              private val fgRootView: AtomicReference<View?>,
                              private val soHuSpecialDataUtils: SoHuSpecialDataUtils,
                              private val isSecondRefresh: AtomicReference<Boolean>,
                              private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>) :
        SimpleMultiPurposeListener() {

    override fun onHeaderMoving(header: RefreshHeader?, isDragging: Boolean, percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int) {
        super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight)
        Log.w("SecondTag", "-----headerMoving refreshLayoutHeight:${topLayerRefreshLayout.height} isDragging:$isDragging " +
                " percent:$percent offset:$offset" +
                " headerHeight:$headerHeight maxDragHeight:$maxDragHeight")
        // The image height follows the pull. A default of 400, an offset of 120 and an outHeight
        // of 50 request 570, and the setter then adds the action bar height to that.
        setSecondFloorImageHeight.invoke(defaultSecondFloorImageHeight.get() + offset + outHeight)
        // The same clamp as in the second-floor listener applies: percent 0.5 gives alpha 0.5, and
        // 1.2 gives 0, which hides the views.
        val alpha = 1 - min(percent, 1f)
        val nowToolBar = fgToolBar.get()
        nowToolBar?.let { toolBar ->
            toolBar.alpha = alpha
            if (alpha <= 0) {
                toolBar.visibility = View.GONE
            } else {
                toolBar.visibility = View.VISIBLE
            }
        }
        val fgRoot = fgRootView.get()
        // The tab layout is looked up again on every move. A missing id or an empty root holder
        // leaves it untouched.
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
        Log.e("onStateChanged", "==$oldState  $newState")
        // Special data is reloaded only after a normal pull refresh finishes, not when the second
        // floor closes.
        if (newState == RefreshState.RefreshFinish) {
            soHuSpecialDataUtils.refreshSpecialData()
        }
        // The move from TwoLevelFinish to None marks a fully closed second floor, and only then is
        // the first-floor state restored.
        if (RefreshState.TwoLevelFinish == oldState && RefreshState.None == newState) {
            if (fragment.rootFragment is SecondNav) {
                (fragment.rootFragment as SecondNav?)?.let {
                    // Paging is re-enabled only when the nav is not in rect tab style.
                    if (!it.isRectTabStyle) {
                        it.viewPager?.allowLeftRightTouch = true
                    }
                }
            }
            // The shared flag is cleared here as well as in SouHuFooterListener.finish, so it ends
            // up false however the second floor closes.
            isSecondRefresh.set(false)
            secondFloorRefresh.get()?.touchEnable = false
            if (fragment.haveFloat()) {
                fragment.setFloatWinVisible(View.VISIBLE)
            }
        }
    }
}
