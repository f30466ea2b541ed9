/*
 * Header row holding a single title label for a politics detail section.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R

/**
 * 问政类型
 */
class PoliticsDetailTypeHeader(itemView: View, var title: String? = null) :
    RecyclerView.ViewHolder(itemView) {
    var headerTitle: TextView = itemView.findViewById<TextView>(R.id.headerTitle)

    /**
     * The label is set once at construction, so later changes to title don't reach it.
     */
    init {
        headerTitle.text = title
    }

}
