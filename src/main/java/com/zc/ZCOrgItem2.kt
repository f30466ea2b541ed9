package com.zc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.zc.ccmode.Department

/**
 * Sub-department row of a department's page; the connecting line is hidden under the last one.
 */
class ZCOrgItem2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var leftBLine: View = itemView.findViewById(R.id.leftBLine)
    var title: TextView = itemView.findViewById(R.id.title)

    /**
     * Rebinds both fields every time, so a reused holder never keeps the line state of another
     * row.
     */
    fun setData(department: Department, isLast: Boolean) {
        leftBLine.visibility = if (isLast) View.GONE else View.VISIBLE
        title.text = department.name
    }
}
