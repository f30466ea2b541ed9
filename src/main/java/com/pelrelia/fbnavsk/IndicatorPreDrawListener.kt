/*
 * Restyles the second-level tab bar once, just before it is first drawn. It sets the item
 * container's height, reads the measured tab positions from the navigator and picks an alignment.
 * If the strip is wider than the screen it is start-aligned and the rounded stroke background goes
 * on the outer item container; otherwise the strip is centred and only the title container gets
 * the background. It must be registered on the title container's view tree observer and removes
 * itself after one call.
 */
package com.pelrelia.fbnavsk

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import java.lang.reflect.Field
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class IndicatorPreDrawListener(private val navigator: SecondNavCommonNavigator) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        navigator.secondNav.mCatalogItemContainer?.let {
            it.layoutParams.height = it.context.resources.getDimensionPixelSize(R.dimen.dimen32)
            it.requestLayout()
        }
        val commonNavigatorClass = CommonNavigator::class.java
        // mPositionDataList is private in CommonNavigator, so it is read by reflection; by
        // pre-draw time layout has run, so it holds measured tab bounds.
        val field: Field = commonNavigatorClass.getDeclaredField("mPositionDataList")
        field.isAccessible = true
        navigator.secondNav.commonNavigator.let {
            val mPositionDataList = field.get(it) as List<PositionData>
            val screenWidth = it.context.resources.displayMetrics.widthPixels // 屏幕可视宽度
            // With an empty list nothing is styled, but the listener is still removed below.
            if (mPositionDataList.isNotEmpty()) {
                val container = it.titleContainer
                val frameLayout = container.parent as FrameLayout
                val layoutParams = frameLayout.layoutParams as FrameLayout.LayoutParams
                val color = getTabLayoutStateColor(navigator.context, navigator.secondNav.navigate?.second_navigate).first!!
                val resultColor = Utility.mergeColor(color, Utility.getTransParent(0.2F))
                val shapeDrawable = DefaultBgUtil.generateRoundStrokeShapeDrawable(
                    navigator.context.resources.getDimensionPixelSize(R.dimen.dimen45),
                    navigator.context.resources.getDimension(R.dimen.dimen1),
                    resultColor
                )
                // The last tab's mRight is the strip's right edge: for example 1200 px on a 1080
                // px wide screen takes this branch.
                if (mPositionDataList.last().mRight > screenWidth) { // 指示器宽度大于屏幕宽度
                    layoutParams.gravity = Gravity.START
                    navigator.secondNav.mCatalogItemContainer?.background = shapeDrawable
                } else { // 指示器宽度小于屏幕宽度
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                        navigator.secondNav.commonNavigator.titleContainer?.background = shapeDrawable
                }
                frameLayout.requestLayout()
                navigator.secondNav.setTableBottomDivideVisible(false)
            }
        }
        // Removing itself makes this a one-shot, and returning true lets this draw go ahead.
        navigator.secondNav.commonNavigator.titleContainer.viewTreeObserver.removeOnPreDrawListener(
            this
        )
        return true
    }

}
