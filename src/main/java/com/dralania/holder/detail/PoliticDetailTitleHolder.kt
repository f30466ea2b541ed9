/*
 * Binds one politics list item into a detail title row: title, view count, publish and reply
 * dates, body text, and optional rich media through a PoliticsMediaTypeHolder that shares the same
 * item view. Date labels are built from templates read out of the layout when the holder is
 * created, so updateData can be called again on a recycled holder.
 */
package com.dralania.holder.detail

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dralania.holder.list.PoliticsMediaTypeHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsMedia
import com.ixnevex.newsmodule.R

class PoliticDetailTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var title: TextView = itemView.findViewById<TextView>(R.id.title)
    var publishDate: TextView = itemView.findViewById<TextView>(R.id.publishDate)
    var replyDate: TextView = itemView.findViewById<TextView>(R.id.replyDate)
    var content: TextView = itemView.findViewById<TextView>(R.id.content)
    var richMediaHolder = PoliticsMediaTypeHolder(itemView)
    var view_count: TextView = itemView.findViewById<TextView>(R.id.view_count)
    /**
     * These templates are read before any updateData call replaces the text; reading them later
     * would reuse an already formatted string as the template.
     */
    private val publishDateFormat: String = publishDate.text.toString()
    private val replyDateFormat: String = replyDate.text.toString()

    fun updateData(data: IPoliticsListItem) {
        title.text = data.title

        view_count.text = data.hitCount_format
        // 布局中的文字作为格式模板
        publishDate.text = String.format(publishDateFormat, data.pushTime_format)
        replyDate.text = String.format(replyDateFormat, data.modifyTime_format)
        content.text = data.content
        // The item must also implement IPoliticsMedia whenever mediaCount is positive, or the cast
        // fails.
        if (data.mediaCount > 0) {
            richMediaHolder.updateData((data as IPoliticsMedia))
        }

    }
}
