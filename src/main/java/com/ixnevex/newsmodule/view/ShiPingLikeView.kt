/*
 * A `TextView` subclass whose only override, `setSelected`, just delegates, so it behaves like a
 * plain `TextView`.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class ShiPingLikeView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        def: Int = 0) : TextView(context, attr, def) {
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
    }
}
