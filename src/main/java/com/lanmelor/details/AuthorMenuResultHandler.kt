/*
 * Handles an author-menu result only when activity.isFinish is false and result.state is true. It
 * first passes the result to showTabLayoutMenu. If meta.bottom_menu has entries, it then adds one
 * equal-width cell per entry to the bottomMenu bar. Each cell is a centred LinearLayout holding a
 * TextView with a trailing drawable. Tapping a cell calls showAuthorMenuPop with that cell's view
 * and its entry.
 */
package com.lanmelor.details

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.util.setTextViewFont
import com.lanmelor.details.been.menu.AuthorMenuResult

internal class AuthorMenuResultHandler(private val activity: MediaAuthorDetailActivity) : (AuthorMenuResult) -> Unit {
    override fun invoke(result: AuthorMenuResult) {
        if (activity.isFinish)
            return
        if (result.state) {
            val bottomMenu = activity.findViewById<LinearLayout>(R.id.bottomMenu)

            activity.showTabLayoutMenu(result)

            // When bottom_menu is null or empty, the bar's visibility is left as it was and no
            // cells are added.
            if (result.data?.meta?.bottom_menu != null && result.data?.meta?.bottom_menu!!.isNotEmpty()) {
                bottomMenu.visibility = View.VISIBLE
                result.data?.meta?.bottom_menu?.let {
                    for (item in it) {
                        var textView = TextView(activity)
                        setTextViewFont(textView)
                        var linearLayout = LinearLayout(activity)
                        linearLayout.setOnClickListener{
                            activity.showAuthorMenuPop(it, item)
                        }
                        textView.setTextColor(0xFF333333.toInt())
                        textView.gravity = Gravity.CENTER
                        textView.text = sliceChar(item.name)

                        var drawable = ContextCompat.getDrawable(activity, R.drawable.author_menu_dr)
                        textView.compoundDrawablePadding = activity.resources.getDimensionPixelSize(
                                R.dimen.dimen6)
                        // Bounds must be set first, because setCompoundDrawablesRelative draws the
                        // drawable at its own bounds; the result is dimen10 wide and dimen9 tall.
                        drawable?.setBounds(0,
                                0,
                                activity.resources.getDimensionPixelSize(R.dimen.dimen10),
                                activity.resources.getDimensionPixelSize(R.dimen.dimen9))
                        textView.setCompoundDrawablesRelative(null, null, drawable, null)

                        // The size is given in pixels, taken from dimen16, so no further scaling
                        // is applied.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimensionPixelOffset(R.dimen.dimen16).toFloat())
                        // A width of 0 with a weight of 1 splits the bar evenly, so three entries
                        // each get a third of its width.
                        var linearlayoutParams = LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT)
                        linearlayoutParams.topMargin = 1
                        linearlayoutParams.weight = 1f
                        linearLayout.addView(textView)
                        linearLayout.gravity = Gravity.CENTER
                        bottomMenu.addView(linearLayout, linearlayoutParams)
                    }
                }
            }
        }
    }
}
