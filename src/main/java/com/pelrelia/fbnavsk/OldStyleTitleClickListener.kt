/*
 * Switches the ViewPager to this tab's index with smooth scrolling; nothing happens if viewPager
 * is null.
 */
package com.pelrelia.fbnavsk

import android.view.View

/**
 * 类描述： 普通样式数据点击监听器
 *
 *
 */
class OldStyleTitleClickListener(val adapter: OldStyleIndicatorAdapter,val  index: Int ) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.secondNav.viewPager?.setCurrentItem(index, true)
    }

}
