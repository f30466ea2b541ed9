/*
 * In getPaidContent, true triggers showPaidView; the metas always go to the refresh listener.
 */
package com.ixnevex.newsmodule.pay

//查看新闻文案购买接口回调
interface PaidResult {

    fun onResult(result : Boolean, buyResultArticleIte: PaidMetas)
}
