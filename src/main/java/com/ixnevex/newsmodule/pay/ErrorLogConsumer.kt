/*
 * A shared RxJava error consumer that logs each Throwable as a warning and swallows it.
 */
package com.ixnevex.newsmodule.pay

import android.util.Log
import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Log.w("FUCK", t.toString())
    }
}
