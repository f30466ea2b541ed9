/*
 * Builds the default tab style for the second-level navigation: one scaling title view per entry
 * in secondNav.mDataList, plus a short rounded line indicator. Colours and text sizes come from
 * the second_navigate settings. Each title gets an OldStyleTitleClickListener that switches the
 * ViewPager to that page.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getIndicatorLineColor
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import com.ixnevex.newsmodule.utils.getTableIndicatorScaleTextSize
import com.ixnevex.newsmodule.utils.getTableIndicatorTextSize
import com.ixnevex.reslib.util.setTextViewFont
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 类描述：    普通样式的作为适配器
 *
 *
 */
class OldStyleIndicatorAdapter(val secondNav: SecondNav) : CommonNavigatorAdapter() {

    /**
     * The count follows mDataList, so getTitleView is asked for indexes 0 to size - 1.
     */
    override fun getCount(): Int {
        return secondNav.mDataList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = ScaleTransitionPagerTitleView(context)
        // The first tab gets a dimen10 start padding, which gives the strip a leading inset; every
        // other tab uses dimen1 on both sides.
        if (index == 0) {
            titleView.setPadding(
                secondNav.resources.getDimension(R.dimen.dimen10).toInt(), 0,
                secondNav.resources.getDimension(R.dimen.dimen1).toInt(), 0
            )
        } else {
            titleView.setPadding(
                secondNav.resources.getDimension(R.dimen.dimen1).toInt(), 0,
                secondNav.resources.getDimension(R.dimen.dimen1).toInt(), 0
            )
        }
        setTextViewFont(titleView)
        val stateColors =
            getTabLayoutStateColor(context, secondNav.navigate?.second_navigate)
        // Pair.first is the unselected colour and second is the selected one; the !! throws if
        // either is null.
        titleView.normalColor = stateColors.first!!
        titleView.selectedColor = stateColors.second!!
        // Every entry in mDataList must implement IAdapterTitle, or this cast throws
        // ClassCastException.
        titleView.text = (secondNav.mDataList[index] as IAdapterTitle).title
        // Passes both the base size and the scale size, each read from the same navigate settings.
        titleView.setOriginTextSize(
            getTableIndicatorTextSize(context, secondNav.navigate?.second_navigate),
            getTableIndicatorScaleTextSize(context, secondNav.navigate?.second_navigate)
        )
        titleView.setOnClickListener(OldStyleTitleClickListener(this, index))
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at lineWidth (dimen18) rather than the title's width, so
            // every tab gets the same short bar.
            mode = LinePagerIndicator.MODE_EXACTLY
            lineHeight =
                context.resources.getDimensionPixelOffset(R.dimen.dimen2).toFloat()
            lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen18)
                .toFloat()
            roundRadius =
                context.resources.getDimensionPixelOffset(R.dimen.dimen3).toFloat()
            // Accelerating start and decelerating end make the line stretch and then shrink while
            // the pages slide.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(getIndicatorLineColor(context, secondNav.navigate?.second_navigate))
        }
        return indicator
    }

}
