/*
 * Supplies tab titles and an underline indicator for the sort tabs of a PoliticsListFragment's top
 * search item, reached through itemData.fragment. Entries in politicsTableNames are
 * "label|orderField" strings: the label is displayed, and on click the part after the bar becomes
 * the fragment's orderField. Unlike the main-list adapter, the colours are fixed constants rather
 * than the server-configured main colour. A click also re-enables load-more and pull-to-refresh
 * and records the tapped index in topSearchItemDataSelectIndex.
 */
package com.dralania.fragment

import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.util.setTextViewFont
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TopSearchSortNavigatorAdapter internal constructor(
    private val politicsTableNames: List<String>,
    private val itemData: PoliticsListFragment.TopSearchItemData,
    private val rootView: View
) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        setTextViewFont(titleView)
        titleView.setSelectedColor(0xFFEA413C.toInt())
        //未选中的字体颜色
        titleView.setNormalColor(0xFF666666.toInt())
        if (politicsTableNames.isNotEmpty()) {
            val tableName = politicsTableNames[index]
            val nameTables: Array<String> = tableName.split("|").toTypedArray()
            titleView.setText(nameTables[0])
            titleView.setOnClickListener {
                // 媒体号页面中最后一个标签跳转到问政页面
                if (itemData.fragment.isInMediaAuthorActivity() && (index + 1 == politicsTableNames.size)) {
                    NeedToAskingPoliticsActivity.startActivity(
                        itemData.fragment.activity!!,
                        itemData.fragment.authorName,
                        itemData.fragment.authorName,
                        itemData.fragment.mediaAuthorId.toString(),
                        false
                    )
                } else {
                    itemData.fragment.helper?.handlePageSelected(index)
                    itemData.fragment.orderField = politicsTableNames[index].split("|")[1];
                    itemData.fragment.recyclerView.scrollToPosition(0)
                    // Re-enabled before autoRefresh so that a refresh and later paging are allowed
                    // for the newly chosen sort, whatever state they were left in.
                    itemData.fragment.refreshLayout.setEnableLoadMore(true)
                    itemData.fragment.refreshLayout.setEnableRefresh(true)
                    itemData.fragment.refreshLayout.autoRefresh()
                    // Stored after the refresh is started, so the fragment knows which sort tab
                    // was chosen last.
                    itemData.fragment.topSearchItemDataSelectIndex = index
                }
            }
        }
        return titleView
    }

    override fun getCount(): Int {
        return politicsTableNames.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
        indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44)
            .toFloat()
        indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        // Same fixed colour as the selected title, so the line and the active label match.
        indicator.setColors(0xFFEA413C.toInt()) //线条颜色
        return indicator
    }
}
