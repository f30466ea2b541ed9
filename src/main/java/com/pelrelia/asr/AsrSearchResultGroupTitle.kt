/*
 * Group header row: AppMark shows the related-apps label, and every other type, including
 * NewsMark, shows the related-news label.
 */
package com.pelrelia.asr

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R

class AsrSearchResultGroupTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var groupTitle: TextView = itemView.findViewById<TextView>(R.id.groupTitle)

    fun setTitle(type:Int){
        if(type == AsrSearchItem.AppMark) {
            groupTitle.text = "相关应用："
        }else{
            groupTitle.text = "相关新闻："
        }
    }
}
