/*
 * A RecyclerView holder for one top-up amount row. It finds moneyNum once, and update shows the
 * good's Android price with a ￥ prefix.
 */
package com.ixnevex.newsmodule.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

class MoneyItemHolder : RecyclerView.ViewHolder {
    var moneyNum: TextView


    constructor(itemView: View) : super(itemView) {
        moneyNum = itemView.findViewById(R.id.moneyNum)
    }

    fun update(data: VipGoods.VipGood) {
        // Any exception while reading the nested price shows ￥1 instead.
        try {
            moneyNum.text = "￥" + data.goods_attr_info.price.android
        } catch (e: Exception) {
            moneyNum.text = "￥1"
            e.printStackTrace()
        }

    }
}
