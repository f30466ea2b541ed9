/*
 * Binds a department row. setData shows the name from the JSONObject held in item.data and hides
 * the left line only on the row flagged isLast.
 */
package com.zc

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R

import org.json.JSONObject

class OrgItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var leftBLine: View = itemView.findViewById(R.id.leftBLine)
    var title: TextView = itemView.findViewById(R.id.title)

    fun setData(item: ZCContactNavItem) {
        if (item.isLast){
            leftBLine.visibility = View.GONE
        }else{
            leftBLine.visibility = View.VISIBLE
        }
        // item.data must be a JSONObject here; if it has no name, optString gives an empty string.
        title.text = (item.data as JSONObject).optString("name")
    }
}
