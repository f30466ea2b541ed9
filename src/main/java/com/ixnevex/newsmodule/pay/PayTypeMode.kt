/*
 * Mutable data holder pairing an id, type, icon resource and channel.
 */
package com.ixnevex.newsmodule.pay

data class PayTypeMode(var id: Int, var type: String, var icoRes: Int, var channel: String)
