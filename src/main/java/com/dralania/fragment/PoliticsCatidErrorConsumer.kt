/*
 * RxJava error consumer whose empty accept discards every Throwable it receives.
 */
package com.dralania.fragment

import io.reactivex.functions.Consumer

internal object PoliticsCatidErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // 错误不做处理
    }

}
