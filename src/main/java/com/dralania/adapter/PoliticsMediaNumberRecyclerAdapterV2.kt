/*
 * Adapter that inflates the V2 media-number row layout and hands it to
 * PoliticsMediaNumberViewHolderV2, which writes each PoliticsAuthorItem's user name into the row's
 * title.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup
import com.base.BaseAdapter
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R

class PoliticsMediaNumberRecyclerAdapterV2(context: Context) :
    BaseAdapter<PoliticsAuthorItem>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseAdapter.BaseViewHolder<PoliticsAuthorItem> {
        val inflater = layoutInflater
        // attachToRoot is false because RecyclerView adds the row to the parent itself later.
        val view = inflater.inflate(R.layout.politics_media_number_list_item_v2, parent, false)
        return PoliticsMediaNumberViewHolderV2(view)
    }
}
