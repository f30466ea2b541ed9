package com.lanmelor.details

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer, so the author menu handlers can be passed as
 * subscribe callbacks.
 */
internal class FunctionConsumer<T>(private val function: Function1<T, Unit>) : Consumer<T> {
    /**
     * The function's result is discarded, and any exception from it passes to the caller.
     */
    override fun accept(t: T) {
        function.invoke(t)
    }

}
