/*
 * Adapts SecondNav so its pager content sits below the tab bar. isChoosed is raised before the
 * fragment list is handed to the base class. When the tab layout is a stub, the pager container's
 * top margin is set to the tab layout height after the base padding has run.
 */
package com.ixnevex.newsmodule.fragment.newslist

import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.pelrelia.fbnavsk.SecondNav
import com.ixnevex.newsmodule.R

class NestedNav : SecondNav() {
    override fun setCatalogItemContentList(manager: FragmentManager, list: List<Fragment>) {
        isChoosed = true
        super.setCatalogItemContentList(manager, list)
    }

    override fun setRelayContentViewPadding() {
        super.setRelayContentViewPadding()
        if (isStubTabLayout) {
            // The container may be absent, and only RelativeLayout params get the margin; other
            // parent types are left as they are.
            val containerViewGroup = mRootView.findViewById<View>(R.id.secondViewPagerContainer)
            containerViewGroup?.layoutParams?.apply {
                if (this is RelativeLayout.LayoutParams) {
                    topMargin = getTableLayoutHeight()
                    // requestLayout makes the changed margin take effect on the next layout pass.
                    containerViewGroup.requestLayout()
                }
            }
        }
    }

    override fun needSetRealContentMargin(): Boolean = false
}
