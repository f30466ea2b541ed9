/*
 * Callback pair that a purchase flow reports to: success returns a Boolean, failure returns
 * nothing.
 */
package com.ixnevex.newsmodule.pay

interface BuyStatusListener {

    fun onBuySuccess() : Boolean

    fun onBuyFail()
}
