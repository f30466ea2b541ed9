/*
 * Click handler for one search suggestion. It resets the activity's paging index and selection to
 * zero and turns on search mode. It then runs a nearby search at the chosen place's location,
 * using the place's name as the keyword, and closes search.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity

import android.view.View

import com.baidu.mapapi.search.core.PoiInfo

internal class SearchResultClickListener(
    private val holder: BaoLiaoLocationActivity.MySearchViewHolder,
    private val poi: PoiInfo
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.activity.loadIndex = 0
        holder.activity.isSearch = true
        holder.activity.checkPosition = 0
        holder.activity.keyWord = poi.name
        holder.activity.nearbyPoiSearch(holder.activity.keyWord, poi.location)
        holder.activity.closeSearch()
    }

}
