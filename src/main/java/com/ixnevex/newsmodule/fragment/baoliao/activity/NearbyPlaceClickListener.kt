/*
 * Click handler for one nearby-place row: it stores the row's index as the activity's checked
 * position, then rebinds the whole list so the checked state shows on the new row.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity

import android.view.View

internal class NearbyPlaceClickListener(
    private val holder: BaoLiaoLocationActivity.MyViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.activity.checkPosition = position
        holder.activity.recyclerView.adapter!!.notifyDataSetChanged()
    }

}
