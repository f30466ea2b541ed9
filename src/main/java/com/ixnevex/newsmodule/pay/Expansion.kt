/*
 * Adds a toast(text) extension to every Context that shows a short Toast.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.widget.Toast

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
