/*
 * Binds one politics list entry into a RecyclerView row. The constructor looks up each child view,
 * tints the pinned-item flag once, parses two JSON lookup tables from string resources and fixes
 * which of two sub-layouts is shown; updateData then fills the views from an IPoliticsListItem.
 * Both tables are keyed by the operation status written as a string: one gives the status label
 * and the other gives a drawable name. The server config can also supply a colour per status that
 * recolours both the label and its icon. Subclasses that override updateData must call this
 * version.
 */
package com.dralania.holder.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import org.json.JSONObject

/**
 * 问政列表项基类
 */
open class PoliticsListItemHolderBase(itemView: View, fromUserCenter: Boolean = false) : RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {
    var title: TextView
    var status_icon: ImageView
    var content: TextView
    var status: TextView
    var view_count: TextView
    var comment_count: TextView
    var publish_date: TextView
    var mypolitics_publish_date: TextView
    var normal_politicslist: View
    var user_politicslist: View
    var politics_object: TextView
    /**
     * Tinted once per holder; its bounds are set again on every bind before it is wrapped in an
     * ImageSpan.
     */
    var politics_top_flag: Drawable

    // 是否用于个人中心页面
    var fromUserCenter: Boolean = false

    /**
     * If the first parse throws, both tables stay null; if only the second throws, just the icon
     * table stays null. Lookups go through ?., so a missing table gives an empty label or the
     * fallback icon.
     */
    var politics_status: JSONObject? = null
    var politics_status_icon: JSONObject? = null

    init {
        title = itemView.findViewById(R.id.title)
        status_icon = itemView.findViewById(R.id.status_icon)
        content = itemView.findViewById(R.id.content)
        status = itemView.findViewById(R.id.status)
        view_count = itemView.findViewById(R.id.view_count)
        comment_count = itemView.findViewById(R.id.comment_count)
        publish_date = itemView.findViewById(R.id.publish_date)
        mypolitics_publish_date = itemView.findViewById(R.id.mypolitics_publish_date)
        normal_politicslist = itemView.findViewById(R.id.normal_politicslist)
        user_politicslist = itemView.findViewById(R.id.user_politicslist)
        politics_object = itemView.findViewById(R.id.politics_object)
        politics_top_flag = DefaultBgUtil.getTintColor(itemView.context).let {
            Utility.tintDrawable(it, ContextCompat.getDrawable(itemView.context, R.drawable.politics_top_flag))
        }
        try {
            val politics_status_string = itemView.context.resources.getString(R.string.politics_status)
            politics_status = JSONObject(politics_status_string)
            val politics_status_icon_string = itemView.context.resources.getString(R.string.politics_status_icon)
            politics_status_icon = JSONObject(politics_status_icon_string)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The sub-layout choice is made only here; updateData fills the views of both sub-layouts
        // either way.
        this.fromUserCenter = fromUserCenter
        if (fromUserCenter) {
            user_politicslist.visibility = View.VISIBLE
            normal_politicslist.visibility = View.GONE
        } else {
            user_politicslist.visibility = View.GONE
            normal_politicslist.visibility = View.VISIBLE
        }
    }

    @CallSuper
    override fun updateData(data: IPoliticsListItem) {
        // Only the exact string "0" counts as not pinned; null or any other value shows the flag.
        if(data.topFlag == "0"){
            title.text = data.title
        }else{
            // The span covers only the first tab, so the icon replaces it and the second tab stays
            // as a gap before the text. For example, "Road" is shown as icon, tab, "Road".
            val spanText =  SpannableStringBuilder("\t\t${data.title}")
            spanText.setSpan(ImageSpan(politics_top_flag.apply {
                setBounds(0, 0,
                    itemView.context.resources.getDimensionPixelSize(R.dimen.dimen42),
                    itemView.context.resources.getDimensionPixelSize(R.dimen.dimen21)
                )
            }), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.text = spanText
        }
        var isSetSelfStatusColor = false
        var selfStatusColor: Int = Int.MAX_VALUE
        try {
            val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
            // The colour is looked up by the same status key; for example, status 2 reads key "2".
            // A missing style object or key yields "".
            val statusColor = appServerConfigInfo.politics_list_status_style?.optString("${data.operationStatus}", "") ?: ""
            // Only values starting with "#" are parsed. If Color.parseColor rejects one, the
            // exception is caught and the label and icon keep their default colours.
            if (statusColor.startsWith("#")) {
                selfStatusColor = Color.parseColor(statusColor)
                isSetSelfStatusColor = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        content.text = data.content
        view_count.text = data.hitCount_format
        comment_count.text = data.commentCount_format
        status.text = politics_status?.optString(data.operationStatus.toString(), "")
        if (isSetSelfStatusColor) {
            status.setTextColor(selfStatusColor)
        }
        publish_date.text = data.modifyTime_format
        mypolitics_publish_date.text = data.createTime_format
        // The assignee line is shown only when the first task has a non-empty nickname; later
        // tasks in the list are ignored.
        if (data.politicstaskDtoList != null && data.politicstaskDtoList!!.isNotEmpty() && data.politicstaskDtoList!![0].nickName != null &&
            data.politicstaskDtoList!![0].nickName!!.isNotEmpty()) {
            politics_object.text = "${itemView.resources.getString(R.string.politics_object, "${data.politicstaskDtoList!![0].nickName}")}"
            politics_object.visibility = View.VISIBLE
        } else {
            politics_object.visibility = View.GONE
        }

        val status_icon_name = politics_status_icon?.optString(data.operationStatus.toString(), "")

        // A positive id from Utility.getResId is taken to mean the drawable exists. An empty name
        // or any other result falls back to R.drawable.trans.
        if (!TextUtils.isEmpty(status_icon_name) && Utility.getResId(itemView.context, status_icon_name, "drawable") > 0) {
            if(isSetSelfStatusColor){
                // The icon is tinted with the server colour instead of being shown as stored.
                status_icon.setImageDrawable(
                    Utility.tintDrawable(
                        selfStatusColor,
                        ContextCompat.getDrawable(itemView.context, Utility.getResId(itemView.context, status_icon_name, "drawable"))
                    )
                )
            }else{
                status_icon.setImageResource(Utility.getResId(itemView.context, status_icon_name, "drawable"))
            }
        } else {
            status_icon.setImageResource(R.drawable.trans)
        }
    }
}
