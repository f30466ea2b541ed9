/*
 * Opens the author detail screen for the holder's pageRecord userId, and ignores clicks while the
 * holder's item view is not visible.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.View
import com.lanmelor.details.MediaAuthorDetailActivity

internal class AuthorDetailClickListener(private val holder: CptSwitchItemHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentView = holder.itemView
        if (currentView.visibility != View.VISIBLE) {
            return
        }
        // userId is passed as null when no pageRecord is set.
        MediaAuthorDetailActivity.start(view.context, holder.pageRecord?.userId)
    }
}
