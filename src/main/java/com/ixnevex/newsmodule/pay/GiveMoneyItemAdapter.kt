/*
 * Single-choice adapter for VipGood items. A click reads the row index stored under
 * recyclerItemTag into selectIndex and redraws the list. Binding then marks moneyNum as selected
 * only on the row whose position equals selectIndex.
 */
package com.ixnevex.newsmodule.pay

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class GiveMoneyItemAdapter(context: Context) : BaseRecyclerAdapterX<VipGoods.VipGood>(context) {

    // -1 表示未选中任何Item
    var selectIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflate(R.layout.give_money_item, parent)
        return MoneyItemHolder(inflate)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // notifyDataSetChanged rebinds every row, so moving the choice from 0 to 3 clears row 0
        // and highlights row 3.
        selectIndex = v.getTag(R.id.recyclerItemTag) as Int
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MoneyItemHolder) {
            val data = getItem(position)
            holder.update(data)
            holder.moneyNum.isSelected = selectIndex == position
        }
    }
}
