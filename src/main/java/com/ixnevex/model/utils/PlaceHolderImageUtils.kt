@file:JvmName("PlaceHolderImageUtilsKt")

package com.ixnevex.model.utils

import android.content.Context

/**
 * The placeholder pictures of the loading / network-error / no-content states ("loading",
 * "network", "noContent") as last sent by the server's other config; kept so later starts can show
 * them before that config is fetched again.
 */
private const val PREFS = "placeholder_image"

/**
 * Storing a null url removes the saved entry, after which getPlaceholderPath gives null. apply
 * writes in the background, but later reads already see the new value.
 */
fun savePlaceholderPath(context: Context, type: String, url: String?) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(type, url).apply()
}

/** The saved picture address of that state, or null. */
fun getPlaceholderPath(context: Context, type: String): String? =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(type, null)
