/*
 * Adapter for withdrawal records that reuses the received red envelope item layout; each row is
 * bound by WithdrawalsRecordViewHolder through the same title, time and money views.
 */
package com.ixnevex.appfactory.adaptor

import android.content.Context
import android.view.ViewGroup
import com.base.BaseAdapter
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.WithdrawData

class WithdrawalsRecordAdapter(context: Context) : BaseAdapter<WithdrawData>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<WithdrawData> {
        val itemView = getLayoutInflater().inflate(R.layout.my_receive_red_envelope_item, parent, false)
        return WithdrawalsRecordViewHolder(itemView)
    }
}
