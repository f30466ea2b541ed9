/*
 * Lists politics items whose own contentType picks the row layout, and opens the detail screen for
 * a tapped row. fromUserCenter is given to rows when they are created and to the detail screen on
 * a click, and authorId is passed along too.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralania.activity.PoliticsItemDetailActivity
import com.dralania.holder.list.PoliticsListItemEmptySearchHolder
import com.dralania.holder.list.PoliticsListItemHolderBase
import com.dralania.holder.list.PoliticsListItemTopSearchNavHolder
import com.dralania.holder.list.PoliticsListRichMediaHolder
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsListAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsListItem>(context){
    /**
     * Read when holders are created, so a holder made before a change keeps the old value.
     */
    var fromUserCenter = false
    var authorId: String? = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Content types 2, 3 and 4 get their own holders, and every other value uses the base item
        // layout.
        return when (viewType) {
            2 -> {
                return PoliticsListRichMediaHolder(inflate(R.layout.politics_list_picitem, parent),fromUserCenter)
            }
            3 -> {
                return PoliticsListItemTopSearchNavHolder.newInstance(parent)
            }
            4 -> {
                return PoliticsListItemEmptySearchHolder.newInstance(parent)
            }
            else -> PoliticsListItemHolderBase(inflate(R.layout.politics_list_baseitem, parent),fromUserCenter)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Only holders that implement IPoliticsItemHolder receive data, and others are left as
        // inflated.
        if(holder is IPoliticsItemHolder){
            val item = getItem(position);
            holder.updateData(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).contentType
    }

    /**
     * The row position comes from the view's recyclerItemTag, and a missing tag falls back to the
     * first item.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        val position = v.getTag(R.id.recyclerItemTag)
        val  item = getItem(if(position != null)position as Int? ?:0 else 0)
        PoliticsItemDetailActivity.startActivity(item.id,context,fromUserCenter,item.shareUrl,authorId)
    }
}
