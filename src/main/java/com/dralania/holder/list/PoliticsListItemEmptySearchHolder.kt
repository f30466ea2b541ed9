/*
 * Binds a blank placeholder row in the politics list and sizes it to the height carried by
 * PoliticsListFragment.EmptySearchItemData.
 */
package com.dralania.holder.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R

class PoliticsListItemEmptySearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {

    override fun updateData(data: IPoliticsListItem) {
        // swallow clicks on the empty placeholder
        itemView.setOnClickListener {  }

        // Only EmptySearchItemData carries a height; any other item keeps the inflated height.
        if (data is PoliticsListFragment.EmptySearchItemData) {
            val marginLayoutParams = itemView.layoutParams
            marginLayoutParams.height = data.height
            itemView.layoutParams = marginLayoutParams
        }
    }

    companion object {
        /**
         * Inflates against the parent without attaching, so the view gets layout params from the
         * parent for updateData to resize, and RecyclerView attaches it itself.
         */
        fun newInstance(parent: ViewGroup): PoliticsListItemEmptySearchHolder {
            return PoliticsListItemEmptySearchHolder(LayoutInflater.from(parent.context).inflate(R.layout.politics_list_picitem_empty_search, parent, false))
        }
    }
}
