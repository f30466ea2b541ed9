/*
 * Minimal view holder for the V2 media-number row: it looks up the title view once and writes each
 * bound author's user name into it.
 */
package com.dralania.adapter

import android.view.View
import android.widget.TextView
import com.base.BaseAdapter
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R

class PoliticsMediaNumberViewHolderV2(itemView: View) :
    BaseAdapter.BaseViewHolder<PoliticsAuthorItem>(itemView) {

    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
    override fun onBindViewHolder(
        position: Int,
        data: PoliticsAuthorItem,
        adapter: BaseAdapter<PoliticsAuthorItem>,
    ) {
        // The base binding runs before the title is set, so anything it does to the row happens
        // first.
        super.onBindViewHolder(position, data, adapter)
        tvTitle.text = data.userName
    }
}
