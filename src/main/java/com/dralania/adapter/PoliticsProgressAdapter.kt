/*
 * Adapter for a progress list. Each row is a PoliticsProgressItemHolder that receives its
 * IPoliticsProgress item together with whether it is the first or the last entry, so the holder
 * can treat the two ends of the list differently.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.model.IPoliticsProgress
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsProgressAdapter(context: Context) :
    BaseRecyclerAdapterX<IPoliticsProgress>(context) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val v = inflate(R.layout.politics_progressitem, parent)
        return PoliticsProgressItemHolder(v)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        super.onBindViewHolder(holder, position)
        // Other holder types get only the base binding. With 3 items, position 2 gives 2 + 1 >= 3,
        // so only that row is last; a single item is both first and last.
        if (holder is PoliticsProgressItemHolder) {
            // flags: first item, last item
            holder.updateData(
                getItem(position) as IPoliticsProgress,
                position == 0,
                position + 1 >= itemCount
            )
        }
    }
}
