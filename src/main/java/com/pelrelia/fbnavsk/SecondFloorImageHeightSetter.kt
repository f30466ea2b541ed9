/*
 * A function object that sets the second-floor image's height to the height it is given plus the
 * outer top action bar height read from resources.
 */
package com.pelrelia.fbnavsk

import android.widget.ImageView
import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.newsmodule.R
import java.util.concurrent.atomic.AtomicReference

internal class SecondFloorImageHeightSetter(private val fragment: HqySBFragment,
                                         private val secondFloorImage: AtomicReference<ImageView?>) : (Int) -> Unit {
    override fun invoke(imageHeight: Int) {
        val activity = fragment.activity
        var outTopActionBarHeight = 0
        val resources = activity?.resources
        // With no activity attached the offset stays 0, so a request of 300 gives exactly 300.
        if (activity != null && resources != null) {
            outTopActionBarHeight = resources.getDimensionPixelOffset(R.dimen.out_top_action_bar_height)
        }
        // If the image holder is empty or the image has no layout params, no height is written.
        secondFloorImage.get()?.layoutParams?.height = outTopActionBarHeight + imageHeight
        secondFloorImage.get()?.requestLayout()
    }
}
