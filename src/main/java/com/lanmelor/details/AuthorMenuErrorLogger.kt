/*
 * Logs the message of each throwable it receives at error level.
 */
package com.lanmelor.details

import android.util.Log

internal object AuthorMenuErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Log.e("FUCK", "error:" + t.message)
    }

}
