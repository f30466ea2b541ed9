/*
 * Builds the rectangular tab style: plain title views with wide padding, and a rounded indicator
 * almost as tall as the tab bar, drawn in the normal colour behind the selected tab. Constructing
 * the adapter also changes SecondNav state.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import androidx.core.util.Pair
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class RectStyleIndicatorAdapter(val secondNav: SecondNav) : CommonNavigatorAdapter() {

    var colors: Pair<Int, Int>

    /**
     * Sets isRectTabStyle and clears viewPager.allowLeftRightTouch; colors is read once here, and
     * activity must be non-null or the !! throws.
     */
    init {
        secondNav.isRectTabStyle = true
        secondNav.viewPager?.allowLeftRightTouch =  false
        colors = getTabLayoutStateColor(secondNav.activity!!, secondNav.navigate?.second_navigate)
    }

    override fun getCount(): Int {
        return secondNav.mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        val leftRight =
            context.resources.getDimensionPixelOffset(R.dimen.dimen22)
        titleView.setPaddingRelative(leftRight, 0, leftRight, 0)
        // Titles must implement IAdapterTitle, or the cast throws.
        titleView.text = (secondNav.mDataList[index] as IAdapterTitle).title.toString()
        titleView.normalColor = colors.first!!
        titleView.selectedColor = colors.second!!
        titleView.setOnClickListener(RectTitleClickListener(this, index))
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = RectLinePagerIndicator(context, context)
        val tableHeight = context.resources.getDimension(R.dimen.dimen32)
        val span = context.resources.getDimension(R.dimen.dimen1)
        // For example, with dimen32 at 96 px and dimen1 at 3 px, the line is 90 px tall with
        // radius 45 and yOffset 3, which leaves a 3 px gap above and below.
        val linePagerIndicatorHeight = tableHeight - 2 * span
        indicator.run {
            lineHeight = linePagerIndicatorHeight
            roundRadius = linePagerIndicatorHeight / 2
            yOffset = span
            // The pill uses the normal (first) colour, and the selected text in the second colour
            // sits on top of it.
            setColors(this@RectStyleIndicatorAdapter.colors.first)
        }
        return indicator
    }

}
