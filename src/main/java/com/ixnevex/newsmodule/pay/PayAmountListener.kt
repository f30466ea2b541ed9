/*
 * Single callback carrying a need flag plus a goods id and price as strings.
 */
package com.ixnevex.newsmodule.pay

interface PayAmountListener {

    fun amount(need: Boolean, goodsId: String, price: String)

}
