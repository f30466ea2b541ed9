/*
 * Picks the list adapter for red envelope rows from an integer status, so a fragment can choose
 * its row layout from the same status it sends to its presenter. A new adapter is built on each
 * call.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import com.base.BaseAdapter
import com.ixnevex.appfactory.adaptor.MyRedEnvelopeAdapter
import com.ixnevex.appfactory.adaptor.MyWaitRedEnvelopeAdapter
import com.ixnevex.appfactory.model.RedEnvelopeData

class AdapterStrategy {
    companion object {
        // 0 selects the not-yet-received adapter, anything else the received one
        fun createAdapter(context: Context, type: Int): BaseAdapter<RedEnvelopeData> {
            return when (type) {
                0 -> return MyWaitRedEnvelopeAdapter(context)
                1 -> return MyRedEnvelopeAdapter(context)
                else -> return MyRedEnvelopeAdapter(context)
            }
        }


    }

}
