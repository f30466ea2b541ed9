/*
 * Shows one withdrawal record in the received-envelope item layout: after the base bind call, the
 * status title, formatted apply time and amount are read through getMData() into the title, time
 * and money TextViews, and null data passes null into each.
 */
package com.ixnevex.appfactory.adaptor

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.base.BaseAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.WithdrawData

class WithdrawalsRecordViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<WithdrawData>(itemView) {

    private val mTvTitle = itemView.findViewById<TextView>(R.id.tv_title)

    private val mTvTime = itemView.findViewById<TextView>(R.id.tv_time)

    private val mTvMoney = itemView.findViewById<TextView>(R.id.tv_money)


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(position: Int, data: WithdrawData, adapter: BaseAdapter<WithdrawData>) {
        super.onBindViewHolder(position, data, adapter)

        mTvTitle.text = getMData()?.status_title

        mTvTime.text = getMData()?.apply_time_format

        mTvMoney.text = getMData()?.money


    }

}
