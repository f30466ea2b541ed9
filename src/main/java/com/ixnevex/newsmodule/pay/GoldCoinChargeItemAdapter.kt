/*
 * Single-choice adapter for gold-coin charge packages that reuses the give_money_item row layout.
 * A click stores the tapped row's index, read from its recyclerItemTag tag, in selectIndex and
 * refreshes the whole list. Each bind then highlights moneyNum only on the row at selectIndex.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.pay.goodsinfo.Goods_list

class GoldCoinChargeItemAdapter(context: Context) : BaseRecyclerAdapterX<Goods_list>(context) {

    /**
     * -1 means no package is chosen, so no row is highlighted until the first click.
     */
    var selectIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflate(R.layout.give_money_item, parent)
        return GoldCoinChargeItemHolder(inflate)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        selectIndex = v.getTag(R.id.recyclerItemTag) as Int
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is GoldCoinChargeItemHolder) {
            val data = getItem(position)
            holder.update(data)
            holder.moneyNum.isSelected = selectIndex == position
        }
    }
}
