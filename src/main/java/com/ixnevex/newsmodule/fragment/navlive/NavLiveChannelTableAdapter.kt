/*
 * Shows article items as a row of channel names in a RecyclerView, with one inflated row per item.
 * The row at selectedIndex gets the app's tint color and every other row gets a fixed color
 * resource. Changing selectedIndex rebinds all rows, so the highlight moves without the caller
 * notifying the adapter.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveChannelTableAdapter(context: Context?) :
    BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Index of the highlighted item. For example, setting it from 0 to 3 calls
     * notifyDataSetChanged, and on rebind only position 3 matches and takes the tint color.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.navchanletableitem, parent, false)
        return ChannelTableHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ChannelTableHolder) {
            val isSelected = selectedIndex == position
            holder.update(isSelected, getItem(position))
        }
    }

    private class ChannelTableHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tableChannelName: TextView

        /**
         * Sets both the color and the title on every bind, because recycled holders keep the color
         * from their previous item.
         */
        fun update(isSelected: Boolean, item: ArticleItem) {
            if (isSelected) {
                tableChannelName.setTextColor(
                    DefaultBgUtil.getTintColor(itemView.context)
                )
            } else {
                tableChannelName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fucknavlivegray
                    )
                )
            }
            tableChannelName.setText(item.title)
        }

        init {
            tableChannelName = itemView.findViewById(R.id.tableChannelName)
        }
    }
}
