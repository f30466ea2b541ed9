/*
 * A CommonNavigator that, once attached, may register IndicatorPreDrawListener so tab widths are
 * checked before the first draw and a short strip is centred.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import java.util.concurrent.atomic.AtomicReference
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 类描述：    提前获取咨询的指示器宽度，最后宽度小于屏幕宽度时置中显示；
 *
 *
 */
class SecondNavCommonNavigator(
    val secondNav: SecondNav,
    private val condition: AtomicReference<Boolean?>,
    context: Context
) :
    CommonNavigator(context) {

    override fun onAttachToMagicIndicator() {
        super.onAttachToMagicIndicator()
        // Only an exact true goes on; null or false skip the pre-draw styling.
        if (condition.get() != true) return
        secondNav.commonNavigator.titleContainer?.viewTreeObserver!!
            .addOnPreDrawListener(IndicatorPreDrawListener(this))
    }

}
