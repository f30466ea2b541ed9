/*
 * Base holder for one item of type D; RecyclerWithHolderAdapter calls onBindViewHolder with the
 * item at the holder's position.
 */
package com.ixnevex.newsmodule.adaptor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PoliticsTypeListViewHolder<D>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onBindViewHolder(data: D)
}
