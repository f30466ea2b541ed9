/*
 * Binds program entries into rows from the navlive_programitem layout, styling each row by the
 * state ProgramListItem.getItemState reports and by whether its position equals chooseIndex.
 * onBindViewHolder runs the base bind, then the holder's update picks one style method and fills
 * in the name and an HH:mm start time.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.assembly.util.DateParse
import com.ixnevex.model.news.ProgramListItem
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import java.text.SimpleDateFormat

class NavLiveProgramListAdapter(
        context : Context?
) : BaseRecyclerAdapterX<ProgramListItem>(context) {

    /**
     * Selected row position, with -1 for none; any other value also greys live rows that are not
     * selected.
     */
    var chooseIndex = -1


    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.navlive_programitem, parent, false)
        return ProgramListHolder(inflate)
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        super.onBindViewHolder(holder, position)
        (holder as? ProgramListHolder)?.update(getItem(position), chooseIndex == position)
    }

    /**
     * 根据节目状态设置条目样式,直播中的节目显示直播标志
     */
    inner class ProgramListHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

        val programNameTxt: TextView = itemView.findViewById<TextView>(R.id.programNameTxt)

        val liveFlag: TextView = itemView.findViewById<TextView>(R.id.liveFlag)

        val fuckTime: TextView = itemView.findViewById<TextView>(R.id.fuckTime)

        /**
         * Built once per holder from the tint colour and reused as the live flag background each
         * time a live row is bound.
         */
        private var liveFlagDrawable: Drawable = DefaultBgUtil.generateShapeDrawable(DefaultBgUtil.getTintColor(itemView.context), false, 1f)

        private val dateFormat = SimpleDateFormat("HH:mm")

        fun update(item : ProgramListItem, isSelected : Boolean) {
            // The !! throws if getItemState returns null. Recycled holders keep their old styling,
            // so each named state sets its own flag visibility and text colours, while the else
            // branch changes nothing.
            when (ProgramListItem.getItemState(item)!!) {
	            ProgramListItem.GuideItemState.LIVE -> {
	                setIsLiveItemStyle()
	                // Runs after setIsLiveItemStyle so the selected live row gets the tint even
	                // when that method chose grey.
	                if (isSelected) setItemTxtColor(DefaultBgUtil.getTintColor(itemView.context))
	            }
	            ProgramListItem.GuideItemState.COMING_SOON -> setIsUnPlayItemStyle()
	            ProgramListItem.GuideItemState.REPLAY, ProgramListItem.GuideItemState.NONE -> setIsOldItemStyle(isSelected)
                else -> {
                }
            }
            programNameTxt.text = item.name
            // Parses the start string with DateParse.mDateFormat, then reformats it, so a 2:05 pm
            // start shows as 14:05.
            val s = dateFormat.format(DateParse.mDateFormat.parse(item.starttime))
            fuckTime.text = s
        }

        private fun setItemTxtColor(@ColorInt c : Int) {
            liveFlag.setTextColor(c)
            programNameTxt.setTextColor(c)
            fuckTime.setTextColor(c)
        }

        private fun setIsLiveItemStyle() {
            liveFlag.visibility = View.VISIBLE
            liveFlag.background = liveFlagDrawable
            var tintColor = DefaultBgUtil.getTintColor(itemView.context)
            // Any selection, even of another row, makes live text grey; update re-tints only the
            // selected row.
            if (chooseIndex != -1) tintColor = ContextCompat.getColor(itemView.context, R.color.fucknavoldproamitemcolor)
            setItemTxtColor(tintColor)
        }

        private fun setIsOldItemStyle(selected : Boolean) {
            liveFlag.visibility = View.GONE
            var color = ContextCompat.getColor(itemView.context, R.color.fucknavoldproamitemcolor)
            // Past or unknown programs are grey unless they are selected.
            if (selected) color = DefaultBgUtil.getTintColor(itemView.context)
            setItemTxtColor(color)
        }

        private fun setIsUnPlayItemStyle() {
            liveFlag.visibility = View.GONE
            setItemTxtColor(ContextCompat.getColor(itemView.context, R.color.fucknavlivegray))
        }
    }
}
