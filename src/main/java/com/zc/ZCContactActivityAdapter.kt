/*
 * Maps each ZCContactViewItem's type number to a layout and a view holder, binds contact and
 * department data into the matching holders, and opens the contact detail screen when a contact
 * row is clicked. The value from getItemViewType decides which holder onCreateViewHolder builds.
 * onBindViewHolder then casts the item data according to the holder class, so an item's type and
 * its data class must agree.
 */
package com.zc

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.zc.ccmode.ContactItem
import com.zc.ccmode.Department

/**
 * 通讯录adapter
 */

class ZCContactActivityAdapter(context: Context) : BaseRecyclerAdapterX<ZCContactViewItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder:RecyclerView.ViewHolder
        when(viewType){
            1->{
                val view = inflate(R.layout.zccct_search,parent)
                holder=SearchHolder(view)
            }
            2->{
                val view = inflate(R.layout.zc_org_toplayer_list,parent)
                holder = ZCOrgLayerHRecycler(view)
            }
            3->{
                val view = inflate(R.layout.zc_org_item,parent)
                holder = ZCOrgItem2(view)
            }
            4->{
                val view = inflate(R.layout.zc_cct_topdivider,parent)
                holder = ZCContactTopLine(view)
            }
            5->{
                val view = inflate(R.layout.zccct_org_contact_item,parent)
                holder = ContactItemHolder(view)
            }
            else ->{
                // Types outside 1 to 5 get a holder around an empty View, so creation still
                // returns a holder.
                holder = object: RecyclerView.ViewHolder(View(context)){

                }
            }
        }
        return holder
    }

    override fun onItemClick(position: Int, item: ZCContactViewItem?) {
        super.onItemClick(position, item)
        // Type 5 rows use ContactItemHolder, whose data is also cast to ContactItem when bound, so
        // the same cast is made here.
        if(item?.type==5){
            ZCContactDetailActivity.startActivity(context,(item.data as ContactItem))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ContactItemHolder -> {
                holder.setData(getItem(position).data as ContactItem)
            }
            is ZCOrgItem2 -> {
                // The item's isLast flag is passed to the holder together with the department.
                holder.setData(getItem(position).data as Department,getItem(position).isLast)
            }
        }
    }
}
