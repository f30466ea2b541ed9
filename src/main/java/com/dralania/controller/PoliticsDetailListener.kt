/*
 * Callback pair for a detail request: a parsed result, or an error message.
 */
package com.dralania.controller

import com.dralania.model.detail.PoliticsDetailResult

interface PoliticsDetailListener {
    fun getPoliticDetailResult(result: PoliticsDetailResult)
    fun getPoliticDetailError(msg: String)
}
