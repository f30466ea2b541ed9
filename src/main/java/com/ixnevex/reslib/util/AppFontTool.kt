@file:JvmName("AppFontToolKt")

package com.ixnevex.reslib.util

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ixnevex.assembly.app.AppDoSomething
import com.ixnevex.assembly.util.Utility

/**
 * Gives a text view the app's typeface: the one the app set up at start, else the font resource
 * "app_font" when the build ships one; otherwise the view keeps the system font.
 */
fun setTextViewFont(textView: TextView) {
    // The start-up typeface goes on first. A shipped app_font then replaces it.
    AppDoSomething.doSomething?.fontFace?.let { textView.typeface = it }
    val context = textView.context
    val id = Utility.getResId(context, "app_font", "font")
    if (id > 0) {
        try {
            ResourcesCompat.getFont(context, id)?.let { textView.typeface = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
