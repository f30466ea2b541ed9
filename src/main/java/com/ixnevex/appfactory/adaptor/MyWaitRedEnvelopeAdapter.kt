/*
 * Adapter for the list of red envelopes still waiting to be claimed: each row inflates the
 * wait-item layout and is bound by MyWaitRedEnvelopeViewHolder, which also handles the claim tap.
 */
package com.ixnevex.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup
import com.base.BaseAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeData

class MyWaitRedEnvelopeAdapter(context: Context) : BaseAdapter<RedEnvelopeData>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RedEnvelopeData> {
        val itemView = getLayoutInflater().inflate(R.layout.my_wait_receive_red_envelope_item, parent, false)
        return MyWaitRedEnvelopeViewHolder(itemView)
    }
}
