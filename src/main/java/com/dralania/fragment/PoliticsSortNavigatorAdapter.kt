/*
 * Supplies the tab titles and underline indicator for a MagicIndicator CommonNavigator over
 * PoliticsListFragment's sort tabs. Each entry of politicsTableNames is a "label|orderField"
 * string: the label before the bar is shown. When the tab is clicked, the part after the bar
 * becomes the fragment's orderField, and the list is scrolled to the top and refreshed. The
 * selected title colour and the indicator colour both come from the app server config's main
 * colour.
 */
package com.dralania.fragment

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.setTextViewFont
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class PoliticsSortNavigatorAdapter internal constructor(
    private val politicsTableNames: List<String>,
    private val politicsFragment: PoliticsListFragment
) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ColorTransitionPagerTitleView(context)
        setTextViewFont(titleView)
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(politicsFragment.context)
        titleView.setSelectedColor(appServerConfigInfo.mainColor)
        //未选中的字体颜色
        titleView.setNormalColor(0xFF666666.toInt())
        // Example: with entries "A|x" and "B|y", index 1 shows "B", and a click on it sets
        // orderField to "y".
        if (!politicsTableNames.isNullOrEmpty()) {
            val tableName = politicsTableNames[index]
            val nameTables = tableName.split("|").toTypedArray()
            titleView.setText(nameTables[0])
            titleView.setOnClickListener {
                // 媒体号页面中最后一个标签跳转到问政页面
                if (politicsFragment.isInMediaAuthorActivity() && (index + 1 == politicsTableNames.size)) {
                    NeedToAskingPoliticsActivity.startActivity(
                        politicsFragment.activity!!,
                        politicsFragment.authorName,
                        politicsFragment.authorName,
                        politicsFragment.mediaAuthorId.toString(),
                        false
                    )
                } else {
                    // Lets the helper move the indicator to the tapped tab before the new sort
                    // field is applied and a refresh is started.
                    politicsFragment.helper?.handlePageSelected(index)
                    politicsFragment.orderField = politicsTableNames[index].split("|")[1];
                    politicsFragment.recyclerView.scrollToPosition(0)
                    politicsFragment.refreshLayout.autoRefresh()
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
        // MODE_EXACTLY draws the line at the fixed dimen44 width rather than at the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
        indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44)
            .toFloat()
        indicator.roundRadius = context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        indicator.setColors(appServerConfigInfo.mainColor) //线条颜色
        return indicator
    }
}
