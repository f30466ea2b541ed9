/*
 * Lists GivenMoneyItem entries. Each row inflates given_money_peopleitem into a
 * GivenMoneyPeopleHolder, and binding passes the item at that position to loadAV.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GivenMoneyPeopleListAdapter(context: Context) :
    BaseRecyclerAdapterX<GivenMoneyItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflate(R.layout.given_money_peopleitem, parent)
        return GivenMoneyPeopleHolder(
            inflate
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // super runs first, so the base class binds the row before the avatar load starts.
        super.onBindViewHolder(holder, position)
        if (holder is GivenMoneyPeopleHolder) {
            holder.loadAV(getItem(position))
        }
    }
}
