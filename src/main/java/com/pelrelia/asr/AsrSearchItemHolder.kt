/*
 * Holder for one news result row. The highlight colour is read from app config once, when the
 * holder is built. setItemData passes the article title, kw and that colour to parseSearchKwData
 * and renders the returned string as HTML. Set kw before calling setItemData.
 */
package com.pelrelia.asr

import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.ixnevex.newsmodule.model.SearchNewsItem
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class AsrSearchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var itemText: TextView = itemView.findViewById(R.id.itemText)
    var color: String = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).color

    var kw: String? = ""

    fun setItemData(item:SearchNewsItem){
        val title = item.articleItem!!.title
        itemText.text = Html.fromHtml(SearchListItemRecyclerAdaptor.parseSearchKwData(title, kw, color))
    }
}
