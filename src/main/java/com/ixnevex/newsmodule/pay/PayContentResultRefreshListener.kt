/*
 * Callback that receives the paid content metadata after a purchase result.
 */
package com.ixnevex.newsmodule.pay

public interface PayContentResultRefreshListener {
    fun refreshNewPayResultContent(paidMetas: PaidMetas);//返回购买结果

}
