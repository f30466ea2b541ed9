/*
 * Single-method callback; getPaidContent hands it to PayHttpUtil.getPayArticleContent.
 */
package com.ixnevex.newsmodule.pay

/**
 * 购买过后的内容
 */
interface PaidContentListener {
    fun onPaidContent(meta: PaidMetas)

}
