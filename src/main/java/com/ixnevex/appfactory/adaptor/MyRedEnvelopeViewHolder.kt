/*
 * Shows one received red envelope as a list row by writing its scene name, claim deadline and
 * amount into the title, time and money TextViews.
 */
package com.ixnevex.appfactory.adaptor

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.base.BaseAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeData

class MyRedEnvelopeViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<RedEnvelopeData>(itemView) {

    private val mTvRedEnvelopeTitle: TextView = itemView.findViewById(R.id.tv_title)

    private val mTvRedEnvelopeEndTime: TextView = itemView.findViewById(R.id.tv_time)

    private val mTvRedEnvelopeMoney: TextView = itemView.findViewById(R.id.tv_money)


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(position: Int, data: RedEnvelopeData, adapter: BaseAdapter<RedEnvelopeData>) {
        // Called before the fields below are read, and they are read through getMData() rather
        // than the data parameter; if getMData() is null, the safe calls pass null into each view.
        super.onBindViewHolder(position, data, adapter)

        //领取红包的标题
        mTvRedEnvelopeTitle.text = getMData()?.scene_name

        //结束时间
        mTvRedEnvelopeEndTime.text = String.format("%s前可领取", getMData()?.end_time_format)

        //红包金额
        mTvRedEnvelopeMoney.text = getMData()?.receive_price

    }

}
