/*
 * Lists apps found by a search in a RecyclerView, highlighting the search keyword inside each app
 * name and loading each app's icon. Every row is a ThirdAppHolder inflated from the layout id
 * given to the constructor. The adapter copies keyWord into the holder before each bind. Tapping a
 * row packs the app's name, link and icon into an ArticleItem and hands it to NewsItemClickUtils
 * to open.
 */
package com.pelrelia.asr

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.ixnevex.newsmodule.model.SearchAppItem
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class SearchAppAdapter(context: Context, var itemResId: Int) : BaseRecyclerAdapterX<SearchAppItem>(context) {

    /**
     * Read on every bind, so a new keyword only affects rows bound after it is set; refresh the
     * list to re-highlight visible rows.
     */
    var keyWord: String? = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflate(itemResId, parent)
        return ThirdAppHolder(inflate)
    }

    override fun onItemClick(position: Int, item: SearchAppItem?) {
        super.onItemClick(position, item)
        val articleItem = ArticleItem()
        articleItem.type = 4
        // A null item still opens something, with null title, url and logo, because every field is
        // read through the safe call.
        articleItem.title = item?.name
        articleItem.url = item?.link
        articleItem.logo = item?.icon
        NewsItemClickUtils.OpenItemNewsHandle(context, 4, articleItem,
                CatalogItem(), 2, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ThirdAppHolder) {
            holder.kw = keyWord
            // Passing -1 instead of position means the position == 0 branch in update never runs
            // here, so relativeApp is always hidden in this adapter.
            holder.update(getItem(position), -1)
        }
    }


    class ThirdAppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var relativeApp: TextView = itemView.findViewById(R.id.relativeApp)
        var appName: TextView = itemView.findViewById(R.id.appName)
        var appIcon: ImageView = itemView.findViewById(R.id.appIcon)
        /**
         * Read once when the holder is created, so every later bind of this holder uses the same
         * highlight color.
         */
        var color: String = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).color
        var kw: String? = ""


        fun update(item: SearchAppItem, position: Int) {
            // Only position 0 shows relativeApp; callers that want it on the first row must pass
            // the real position.
            if (position == 0) {
                relativeApp.visibility = View.VISIBLE
            } else {
                relativeApp.visibility = View.GONE
            }
            // kw must be assigned before update, and the returned string is parsed as HTML so that
            // its markup shows as styled text.
            appName.text = Html.fromHtml(SearchListItemRecyclerAdaptor.parseSearchKwData(item.name,
                    kw, color))
            GlideUtils.loadUrl(item.icon, appIcon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        }
    }

}
