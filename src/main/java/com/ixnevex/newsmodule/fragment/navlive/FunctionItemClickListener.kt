/*
 * Lets a three-argument lambda act as a BaseRecyclerAdapter.ItemClickListener, and each item click
 * passes its position, enable flag and adapter to it unchanged.
 */
package com.ixnevex.newsmodule.fragment.navlive

import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter

internal class FunctionItemClickListener(private val function : (Int, Boolean, BaseRecyclerAdapter<Any>) -> Unit) : BaseRecyclerAdapter.ItemClickListener {
    override fun onItemClick(position : Int, isEnable : Boolean, adapter : BaseRecyclerAdapter<Any>) = function(position, isEnable, adapter)
}
