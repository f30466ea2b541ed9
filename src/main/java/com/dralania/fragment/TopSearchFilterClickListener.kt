/*
 * Click listener for the second-level filter icon. It opens PoliticsFilterActivity with request
 * code 28 and passes the owning fragment's current condition and userId.
 */
package com.dralania.fragment

import android.view.View
import com.dralania.activity.PoliticsFilterActivity

/**
 * 二级标签筛选器图标点击事件
 */
internal class TopSearchFilterClickListener(
    private val itemData: PoliticsListFragment.TopSearchItemData,
    private val rootView: View
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        PoliticsFilterActivity.startActivityForResult(
            itemData.fragment.activity!!, 28,
            itemData.fragment.currentCondition,
            itemData.fragment.userId,
            true
        )
    }

}
