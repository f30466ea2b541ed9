/*
 * Adapter for a list of reply content. Every row is a PoliticsReplyItemHolder built with false as
 * its second argument, and binding passes the item at that position, cast to
 * IPoliticsReplyContent.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralania.holder.detailreplyTime.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsReplyContent
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsSubReplyDetailAdapter(context: Context) :
    BaseRecyclerAdapterX<IPoliticsReplyContent>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = inflate(R.layout.politics_replyitem, parent)
        // viewType is ignored, so every row gets the same layout and the same false flag.
        return PoliticsReplyItemHolder(v, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // The cast throws if the list holds an item that is not an IPoliticsReplyContent.
        if (holder is PoliticsReplyItemHolder) {
            holder.updateData(getItem(position) as IPoliticsReplyContent)
        }
    }
}
