/*
 * Adapter for the voice search result list, which mixes group titles, app results and news results
 * in one list. getItemViewType returns each AsrSearchItem's type, onCreateViewHolder chooses a
 * layout and holder from it, and onBindViewHolder casts the item's data to the type that holder
 * expects. The keyword kw is copied into every result holder on bind. onItemClick opens news or
 * app results through OpenItemNewsHandle; title rows do nothing on click.
 */
package com.pelrelia.asr

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.model.SearchAppItem
import com.ixnevex.newsmodule.model.SearchNewsItem
import com.ixnevex.newsmodule.utils.NewsItemClickUtils.OpenItemNewsHandle

/**
 * 语音搜索适配器
 */
class AsrSearchAdapter(context: Context) : BaseRecyclerAdapterX<AsrSearchItem>(context) {

    /**
     * Set this before binding; each bind copies the current value into the row's holder.
     */
    var kw: String? = ""

    override fun onItemClick(position: Int, item: AsrSearchItem) {
        super.onItemClick(position, item)
        if(item.type == AsrSearchItem.News){
            // If data is null, the click opens nothing.
            val searchNewsItem: SearchNewsItem? = item.data as SearchNewsItem?

            var articleItem: ArticleItem? = null
            var catalogItem: CatalogItem? = null
            if (searchNewsItem != null) {
                catalogItem = searchNewsItem.catalogItem
                // Overwrites fields on the catalog object taken from the search item, so the
                // change stays on that object.
                catalogItem!!.catid = ""
                catalogItem!!.catname = context.resources.getString(R.string.search)
                articleItem = searchNewsItem.articleItem
                // Removes the "tag" key from the article's original data and writes it back as a
                // string; any error is printed and the item still opens.
                try {
                    val orginDataObject = searchNewsItem.articleItem.orginDataObject

                    orginDataObject.remove("tag")
                    searchNewsItem.articleItem.orginData = orginDataObject.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Types 4 and 1008611 use the longer overload with extra arguments 0, true, true;
                // every other type uses the four-argument form.
                if (if (4 == searchNewsItem.articleItem.type) true else 1008611 == searchNewsItem.articleItem
                                .type) {
                    OpenItemNewsHandle(
                        context, searchNewsItem.articleItem.type,
                        articleItem as Parcelable?,
                        catalogItem!!, 0, true, true
                    )
                } else {
                    OpenItemNewsHandle(
                        context, searchNewsItem.articleItem.type,
                        articleItem as Parcelable?, catalogItem!!
                    )
                }

            }
        }else if(item.type == AsrSearchItem.App){
            // An app result becomes a type-4 ArticleItem built from name, link and icon; if data
            // is null these fields stay null.
            val searchAppItem = item.data as SearchAppItem?
            val articleItem = ArticleItem()
            articleItem.type = 4
            articleItem.title = searchAppItem?.name
            articleItem.url = searchAppItem?.link
            articleItem.logo = searchAppItem?.icon
            val catalogItem = CatalogItem()
            // Opens with an empty CatalogItem and the arguments 2 and false.
            OpenItemNewsHandle(
                context, 4, articleItem as Parcelable?, catalogItem,
                2, false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AsrSearchItem.App ->{//搜索结果-相关应用item
                val view = inflate(R.layout.voice_search_appitem,parent)
                SearchAppAdapter.ThirdAppHolder(view)
            }
            AsrSearchItem.News ->{//搜索结果-相关新闻item
                val view = inflate(R.layout.asr_search_item,parent)
                AsrSearchItemHolder(view)
            }else ->{//搜索结果-标题
                val view = inflate(R.layout.asr_card_search_realtive_title,parent)
                AsrSearchResultGroupTitle(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is AsrSearchItemHolder -> {
                holder.kw = kw
                val item = getItem(position).data
                holder.setItemData(item as SearchNewsItem)
            }
            is SearchAppAdapter.ThirdAppHolder -> {
                holder.kw = kw
                val item = getItem(position).data
                holder.update(item as SearchAppItem, -1)
            }
            is AsrSearchResultGroupTitle -> {
                // The title holder gets the type itself, not the data, to pick its label.
                holder.setTitle(getItem(position).type)
            }
        }
    }
}
