/*
 * Click handler for a rect-style tab: it smoothly switches viewPager to this index, if viewPager
 * exists.
 */
package com.pelrelia.fbnavsk

import android.view.View

class RectTitleClickListener(val adapter: RectStyleIndicatorAdapter,val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.secondNav.viewPager?.setCurrentItem(index, true)
    }

}
