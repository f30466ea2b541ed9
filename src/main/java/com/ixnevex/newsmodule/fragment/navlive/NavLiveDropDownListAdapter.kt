/*
 * Lists article items as channel names in a drop-down RecyclerView. The row at selectedIndex is
 * tinted with the app tint color and the other rows use a fixed color resource. Its holder class
 * is public, unlike the channel table adapter's private holder.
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

class NavLiveDropDownListAdapter(context: Context) :
    BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * Index of the highlighted item. The setter always stores the value but rebinds only when the
     * base data list has at least one item, so an index set on an empty list takes effect at the
     * next bind.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            val data = data
            if (data!!.size > 0) {
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.navchanneldropdownitem, parent, false)
        return NavLiveChannelDropDownItem(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is NavLiveChannelDropDownItem) {
            val isSelected = selectedIndex == position
            holder.update(isSelected, getItem(position))
        }
    }

    class NavLiveChannelDropDownItem(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val channelName: TextView

        fun update(isSelected: Boolean, item: ArticleItem) {
            if (isSelected) {
                channelName.setTextColor(
                    DefaultBgUtil.getTintColor(itemView.context)
                )
            } else {
                channelName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.fucknavoldproamitemcolor
                    )
                )
            }
            // Title and color are both reset on each bind, so a recycled row never shows the
            // previous item's highlight.
            channelName.text = item.title
        }

        init {
            channelName = itemView.findViewById<View>(R.id.channelName) as TextView
        }
    }
}
