/*
 * A line indicator that ignores scroll progress and jumps to the selected page.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 类描述： 页面滑动时指示器不跟随移动，仅在页面选中时定位到对应位置
 *
 *
 */
class RectLinePagerIndicator(indicatorContext: Context, titleContext: Context) :
    LinePagerIndicator(titleContext) {

    /**
     * Left empty, so dragging between pages never moves the line.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // A zero-offset scroll at the chosen position makes the parent draw the line fully on that
        // tab.
        super.onPageScrolled(position, 0F, 0)
    }
}
