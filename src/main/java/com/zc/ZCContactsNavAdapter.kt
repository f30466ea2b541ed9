package com.zc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.zc.ccmode.ContactItem
import org.json.JSONObject

/**
 * The contacts start page, by ZCContactNavItem.type: 1 search bar, 2 the organisation's top
 * level, 3 "all departments", 4 a department, 5 the frequent-contacts title, 6 a frequent contact
 * (tapping the search bar opens the search, a department its page, a contact their card).
 */
class ZCContactsNavAdapter(context: Context?) : BaseRecyclerAdapter<ZCContactNavItem>(context) {

    fun add(item: ZCContactNavItem) {
        data.add(item)
    }

    /**
     * The row type doubles as the view type, so each type always gets its own holder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    private fun inflate(layout: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SearchHolder(inflate(R.layout.zccct_search, parent))
            2 -> CCTopLevel(inflate(R.layout.zccct_toplevel, parent))
            3 -> OrgAll(inflate(R.layout.zccct_org_all, parent))
            4 -> OrgItem(inflate(R.layout.zc_org_item, parent))
            5 -> ZCContactTopLine(inflate(R.layout.zccct_offencall_title, parent))
            6 -> ContactItemHolder(inflate(R.layout.zccct_org_contact_item, parent))
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * Types 2, 3 and 5 only use their layout and bind nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is OrgItem -> {
                holder.setData(item)
                // optString returns "" for a missing key, so a department without an id still
                // opens a page.
                val department = item.data as JSONObject
                // Listeners are set again on every bind, because holders are reused for other
                // rows.
                holder.itemView.setOnClickListener {
                    ZCContactActivity.startActivity(it.context, department.optString("id"), department.optString("name"))
                }
            }
            is SearchHolder -> holder.itemView.setOnClickListener { ZCContactActivity.startSearch(it.context) }
            is ContactItemHolder -> {
                val contact = item.data as ContactItem
                holder.setData(contact)
                holder.itemView.setOnClickListener {
                    ZCContactDetailActivity.startActivity(it.context, contact)
                }
            }
        }
    }
}
