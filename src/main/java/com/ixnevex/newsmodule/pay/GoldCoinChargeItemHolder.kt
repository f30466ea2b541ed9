/*
 * Row holder that shows a charge package's coin count, taken from goods_attr_info, in moneyNum.
 */
package com.ixnevex.newsmodule.pay

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.pay.goodsinfo.Goods_list

class GoldCoinChargeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var moneyNum: TextView = itemView.findViewById<TextView>(R.id.moneyNum)

    fun update(data: Goods_list) {
        try {
            val num = data.goods_attr_info.count.toString()
            moneyNum.text = num
        }catch (e : Exception) {
            moneyNum.text = "1"
            e.printStackTrace()
        }
    }
}
