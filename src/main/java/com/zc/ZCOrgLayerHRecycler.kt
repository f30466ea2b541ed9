package com.zc

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

/**
 * The horizontal strip of the departments above the current one.
 */
class ZCOrgLayerHRecycler(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.orgLayerRecycler)

    /**
     * The layout manager is set once per holder; the adapter is left to the caller.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
