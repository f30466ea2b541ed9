/*
 * Binds one contact row. It looks up the logo, title and hname views once, then tints the user
 * icon with the server-configured main colour during construction. setData later fills the two
 * texts from a ContactItem's realname.
 */
package com.zc

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.zc.ccmode.ContactItem

class ContactItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var logo: ImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var hname: TextView = itemView.findViewById(R.id.hname)

    init {
        // The tint is applied once per holder, so a recycled row keeps its icon without setData
        // touching it.
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context)
        logo.setImageDrawable(
            Utility.tintDrawable(
                appServerConfigInfo.mainColor,
                ContextCompat.getDrawable(itemView.context, R.drawable.zccct_usericon)
            )
        )
    }

    fun setData(cct: ContactItem, isEndNode: Boolean = false) {
        title.text = cct.realname
        val realname = cct.realname
        // Names longer than two characters show only their last two
        if (realname != null && realname.length > 2) {
            // For a four-character name, subSequence(2, 4) keeps the third and fourth characters;
            // a name of two or fewer characters, or null, is passed through unchanged.
            hname.text = realname.subSequence(realname.length - 2, realname.length)
        } else {
            hname.text = realname
        }
    }
}
