/*
 * Callback that receives a parsed politics list page or an error text.
 */
package com.dralania.controller

import com.dralania.model.list.PoliticListListResult

interface PoliticsListListener {

    fun getPoliticListResult(result: PoliticListListResult)

    fun getPoliticListError(msg: String)
}
