/*
 * Draws one step of a politics progress timeline: its message, its time, a selected dot, and
 * connector lines above and below whose visibility depends on where the step sits.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dralania.model.IPoliticsProgress
import com.ixnevex.newsmodule.R

class PoliticsProgressItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var statusIcon: View = itemView.findViewById<View>(R.id.statusIcon)
    var statusTitle: TextView = itemView.findViewById<TextView>(R.id.statusTitle)
    var clickView: TextView = itemView.findViewById<TextView>(R.id.clickView)
    var statusTime: TextView = itemView.findViewById<TextView>(R.id.statusTime)
    var ovalIcon: View = itemView.findViewById<View>(R.id.ovalIcon)
    var topLine: View = itemView.findViewById<View>(R.id.topLine)
    var bottomLine: View = itemView.findViewById<View>(R.id.bottomLine)

    fun updateData(data: IPoliticsProgress, isFirst: Boolean = false, isLast: Boolean = false) {
        statusTitle.text = data.message
        statusTime.text = data.createTime_format
        ovalIcon.isSelected = true
        // The first step has nothing above it, so its top connector is removed; for example,
        // isFirst true with isLast false hides topLine and shows a selected bottomLine.
        if (isFirst) {
            topLine.visibility = View.GONE
        } else {
            topLine.visibility = View.VISIBLE
            topLine.isSelected = true
        }
        if (isLast) {
            bottomLine.visibility = View.GONE
            clickView.visibility = View.VISIBLE

        } else {
            clickView.visibility = View.GONE
            bottomLine.visibility = View.VISIBLE
            bottomLine.isSelected = true
        }
        // 最终始终隐藏
        clickView.visibility = View.GONE

    }

}
