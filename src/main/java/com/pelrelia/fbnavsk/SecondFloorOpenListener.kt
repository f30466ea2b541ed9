/*
 * Runs when the two-level header opens the second floor. It stops horizontal swiping in the parent
 * view pager, hides the fragment's floating window and enables touch on the second-floor refresh
 * layout.
 */
package com.pelrelia.fbnavsk

import android.util.Log
import android.view.View
import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import java.util.concurrent.atomic.AtomicReference

/**
 *Description:二楼
 **/
internal class SecondFloorOpenListener(private val fragment: HqySBFragment,
                                     private val secondFloorRefresh: AtomicReference<XSmartRefreshLayout?>,
                                     private val topLayerRefreshLayout: XSmartRefreshLayout) : OnTwoLevelListener {
    override fun onTwoLevel(it: RefreshLayout): Boolean {
        Log.w("SecondTag", "onTwoLevel")
        if (fragment.rootFragment is SecondNav) {
            (fragment.rootFragment as SecondNav).viewPager?.allowLeftRightTouch = false
        }
        if (fragment.haveFloat()) {
            fragment.setFloatWinVisible(View.GONE)
        }
        secondFloorRefresh.get()?.let {
            it.touchEnable = true
        }
        // Returning true lets the header go on and open the second floor.
        return true
    }
}
