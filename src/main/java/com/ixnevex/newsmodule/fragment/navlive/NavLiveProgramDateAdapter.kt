/*
 * Renders the NavDateItem week list as selectable date rows, each showing the item's title and
 * summary. The row at selectedIndex gets a selected background color and the other rows get white.
 * Setting selectedIndex rebinds every row, so only one row looks selected.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX

class NavLiveProgramDateAdapter(context: Context?) :
    BaseRecyclerAdapterX<NavDateItem>(context) {
    /**
     * For example, moving from 0 to 2 rebinds all rows: row 0 turns white and row 2 takes the
     * selected color.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(getContext()).inflate(R.layout.navprogram_dateitem, parent, false)
        return ProgramDateHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ProgramDateHolder) {
            val isSelected = position == selectedIndex
            holder.update(isSelected, getItem(position))
        }
    }

    class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val navDayTxt: TextView
        val navDateTxt: TextView
        fun update(isSelected: Boolean, dateItem: NavDateItem) {
            if (!isSelected) {
                // -0x1 is the ARGB int 0xFFFFFFFF, opaque white. It is set explicitly so recycled
                // rows lose the selected color.
                itemView.setBackgroundColor(-0x1)
            } else {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.navprogam_dateselected
                    )
                )
            }
            // Summary fills navDateTxt and title fills navDayTxt.
            navDateTxt.text = dateItem.summary
            navDayTxt.text = dateItem.title
        }

        init {
            navDayTxt = itemView.findViewById<View>(R.id.navDayTxt) as TextView
            navDateTxt = itemView.findViewById<View>(R.id.navDateTxt) as TextView
        }
    }
}
