/*
 * Extension that sets how the navigator's title strip is aligned once, before it is first drawn. A
 * pre-draw listener reads the per-item position list from the navigator by reflection. It then
 * sets the gravity of the container's FrameLayout parent from the last item's right edge. The
 * listener removes itself after its first run, so gravity is fixed from the first layout only.
 */
package com.pelrelia

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

/**
 * 这是个扩展函数
 * 模拟几乎所有内容居中的样式
 * 用法：CommonNavigator#centerStyle
 */
fun CommonNavigator.centerStyle() {
    val container = this.titleContainer
    container.viewTreeObserver.apply {
        addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                //通过反射获取mPositionDataList
                val field =
                    CommonNavigator::class.java.getDeclaredField("mPositionDataList").apply {
                        this.isAccessible = true
                    }

                //获取去除的列表，每一个元素代表一个item的属性位置信息
                val infoList = field.get(this@centerStyle) as List<PositionData>

                //获取屏幕宽度
                val screenWidth = this@centerStyle.context.resources.displayMetrics.widthPixels

                //用来控制这个容器的行为方式
                val scrollView = container.parent as FrameLayout
                val layoutParams = scrollView.layoutParams as FrameLayout.LayoutParams

                //最后一个item超出屏幕宽度时靠左，否则居中
                if (infoList.isNotEmpty()) {
                    val lastItemInfo = infoList[infoList.size - 1]
                    // Example: with screenWidth 1080, a last item ending at mRight 1200 gives
                    // START, so the strip scrolls from the left edge; ending at 900 gives
                    // CENTER_HORIZONTAL.
                    if (lastItemInfo.mRight > screenWidth) {
                        layoutParams.gravity = Gravity.START
                    } else {
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    // Changing the gravity field alone does not reposition the view; requestLayout
                    // makes the new gravity take effect.
                    scrollView.requestLayout()
                }

                //最后移除Listener 不然每滚动一次都会调用一次
                container.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning true lets the pending draw go ahead.
                return true
            }

        })
    }
}
