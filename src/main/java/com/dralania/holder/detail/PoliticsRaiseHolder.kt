/*
 * Shows a politics rating section with a fixed header and a star bar whose score and clickability
 * come from a PoliticsAppRaise.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hedgehog.ratingbar.RatingBar
import com.dralania.model.PoliticsAppRaise
import com.ixnevex.newsmodule.R

class PoliticsRaiseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ratingbar: RatingBar = itemView.findViewById<RatingBar>(R.id.ratingbar)
    var headerTitle: TextView = itemView.findViewById<TextView>(R.id.headerTitle)

    init {
        headerTitle.text = "问政评价"
    }

    fun updateData(data: PoliticsAppRaise) {
        // Clickability is applied again on every bind, so a recycled holder takes the new item's
        // setting.
        ratingbar.setmClickable(data.canClick)
        ratingbar.setStar(data.score)
    }
}
