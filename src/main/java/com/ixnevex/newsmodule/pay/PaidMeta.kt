/*
 * Holds one content string; equals, hashCode and copy come from the data class.
 */
package com.ixnevex.newsmodule.pay

data class PaidMeta(var content: String)
