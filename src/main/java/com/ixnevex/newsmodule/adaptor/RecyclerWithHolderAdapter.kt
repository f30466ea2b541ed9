/*
 * Adapter base that makes subclasses create PoliticsTypeListViewHolder instances and hands each
 * bound position's item to that holder.
 */
package com.ixnevex.newsmodule.adaptor

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

open class RecyclerWithHolderAdapter<T>(context: Context) : BaseRecyclerAdapterX<T>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoliticsTypeListViewHolder<T> {
        // Calling this base version always throws, so every subclass must override it and return
        // its own holder.
        throw RuntimeException("you should override onCreateViewHolder not call super")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as PoliticsTypeListViewHolder<T>).onBindViewHolder(data[position])
    }
}
