/*
 * Adds callbacks for the tag-group load, which runs before the first author list request.
 */
package com.dralania.fragment

import com.base.BaseRefreshContract
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult

interface RefreshView:BaseRefreshContract.BaseRefreshView<AuthorListResult>{
    fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData)
    fun onGetClassifyFailed(data: Any?)
}
