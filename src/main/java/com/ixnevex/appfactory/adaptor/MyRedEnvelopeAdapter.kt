/*
 * Adapter for the list of red envelopes already received: each row inflates the received-item
 * layout and is bound by MyRedEnvelopeViewHolder, which shows its title, deadline and amount.
 */
package com.ixnevex.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup
import com.base.BaseAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeData

//已领取红包的列表
class MyRedEnvelopeAdapter(context: Context) : BaseAdapter<RedEnvelopeData>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RedEnvelopeData> {
        val itemView = getLayoutInflater().inflate(R.layout.my_receive_red_envelope_item, parent, false)
        return MyRedEnvelopeViewHolder(itemView)
    }
}
