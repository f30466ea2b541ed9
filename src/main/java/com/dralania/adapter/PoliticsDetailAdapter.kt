/*
 * Shows a politics detail page as a mixed list: a title row, section headers, replies, progress
 * steps and raise entries. getItemViewType maps each item's model interface to a type number.
 * onCreateViewHolder turns that number into a holder and layout. onBindViewHolder checks both the
 * holder and the item type before handing the item over. Progress rows also look at their
 * neighbours to learn whether they open or close a run.
 */
package com.dralania.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralania.holder.detail.PoliticDetailTitleHolder
import com.dralania.holder.detail.PoliticsDetailTypeHeader
import com.dralania.holder.detail.PoliticsProgressItemHolder
import com.dralania.holder.detail.PoliticsRaiseHolder
import com.dralania.holder.detailreplyTime.PoliticsReplyItemHolder
import com.dralania.model.IPoliticsDetail
import com.dralania.model.IPoliticsListItem
import com.dralania.model.IPoliticsProgress
import com.dralania.model.IPoliticsProgressHeader
import com.dralania.model.IPoliticsReplyContent
import com.dralania.model.IPoliticsReplyHeader
import com.dralania.model.PoliticsAppRaise
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class PoliticsDetailAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsDetail>(context) {
    /**
     * Copied into each reply holder on bind, so a new value only reaches rows that are bound after
     * it is set.
     */
    var currentPoliticsPublishUserId:String? = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == 1){
            return PoliticDetailTitleHolder(inflate(R.layout.politics_detail_headtitle, parent))
        }else if(viewType == 4||viewType == 2 ){
            var text:String
            if(viewType == 4){
                text = context.resources.getString(R.string.politics_reply_headtitle)
            }else{
                text = context.resources.getString(R.string.politics_progress_headtitle)
            }
            return PoliticsDetailTypeHeader(inflate(R.layout.politics_detail_type_header, parent),text)
        }
        else if(viewType == 5){
            // The fixed true is passed to every reply holder this adapter creates.
            return PoliticsReplyItemHolder(inflate(R.layout.politics_replyitem, parent),true)
        }
        else if(viewType == 3){
            return PoliticsProgressItemHolder(inflate(R.layout.politics_progressitem, parent))
        }
        else if(viewType == 6){
            return PoliticsRaiseHolder(inflate(R.layout.politics_raise, parent))
        }
        else{
          // Any type outside 1 to 6 gets an empty placeholder view, so unknown items take no
          // space.
          return  object : RecyclerView.ViewHolder(View(context)){}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Position 0 is always a title holder, but it is only filled when the first item really is
        // a list item.
        if(holder is PoliticDetailTitleHolder && getItem(position) is IPoliticsListItem){
            holder.updateData( getItem(position) as IPoliticsListItem )
        }else if( holder is PoliticsReplyItemHolder && getItem(position) is IPoliticsReplyContent ){
            holder.currentPoliticsPublishUserId = currentPoliticsPublishUserId
            holder.updateData(getItem(position) as IPoliticsReplyContent)
        }else if( holder is PoliticsProgressItemHolder && getItem(position) is IPoliticsProgress ){
            // A run of progress items is found from neighbours. For example, with [title, progress
            // header, p, p, p] the item at 2 has a header, because 1 is not progress, and is not
            // the end.
            var hasHeader = 0==position|| !(getItem(position-1) is IPoliticsProgress)
            // In that example the item at 4 is the end, since 5 >= itemCount 5.
            var end =  position+1 >= itemCount ||!(getItem(position+1) is IPoliticsProgress)
            holder.updateData(getItem(position) as IPoliticsProgress,hasHeader,end )
        }else if(holder is PoliticsRaiseHolder ){
            // A raise holder is only made for type 6, which only PoliticsAppRaise items get, so
            // the cast matches.
            holder.updateData( getItem(position) as PoliticsAppRaise  )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order, so position 0 is always the title and an item that matches several
        // interfaces takes the first match.
        if(position == 0){
            return 1
        }else if(getItem(position) is IPoliticsReplyHeader){
            return 4
        }else if(getItem(position) is IPoliticsReplyContent){
            return 5
        }else if(getItem(position) is IPoliticsProgressHeader){
            return 2
        }else if(getItem(position) is IPoliticsProgress){
            return 3
        }else if(getItem(position) is PoliticsAppRaise){
            return 6
        }
        // Any other item falls back to the base adapter's type.
        return super.getItemViewType(position)
    }

}
