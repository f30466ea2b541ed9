/*
 * Binds one result item into a card that shows a navigation shortcut, a list of search results, or
 * an empty-state message. updateData stores the item as the tag of the "more" view and the
 * navigation title. The click listeners set in init read those tags back, so a click before any
 * bind does nothing. The nested result list keeps one adapter per holder, which each bind refills.
 * Clicking the navigation title chooses its target screen from the item's navigate domain.
 */
package com.pelrelia.asr

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.asr.model.HelperDataItem
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.NavigateActivity
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity

class CardItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var cardTitle: TextView = itemView.findViewById(R.id.cardTitle)
    var moreSearchView: View = itemView.findViewById(R.id.moreSearchView)
    var searchResultList: RecyclerView = itemView.findViewById(R.id.searchResultList)
    /**
     * Created once per holder and reused for every bind; updateData swaps its data instead of
     * creating a new adapter.
     */
    var searchItemAdapter: AsrSearchAdapter = AsrSearchAdapter(itemView.context)
    var recgonEmptyView: View = itemView.findViewById(R.id.recgonEmptyView)

    //导航
    var navView: View = itemView.findViewById(R.id.navView)
    var openNavTitle: TextView = itemView.findViewById(R.id.openNavTitle)

    var searchEmptyView: View = itemView.findViewById(R.id.searchEmptyView)
    var titleView: View = itemView.findViewById(R.id.titleView)

    var searchText: String? = ""

    init {
        searchResultList.layoutManager =
                ViewUtils.generateRecyclerLinearLayoutManager(itemView.context, true)
        searchResultList.adapter = searchItemAdapter

        // The tag check ignores clicks that arrive before updateData has bound an item.
        moreSearchView.setOnClickListener(View.OnClickListener {
            //更多搜索
            if (moreSearchView.tag != null && moreSearchView.tag is HelperDataItem) {
                val item = moreSearchView.tag as HelperDataItem

                val intent = Intent()
                // The search screen is named by a class-name string, not a class reference, and
                // gets the item's search text under the ACTION_ATTACH_DATA key.
                intent.setClassName(
                    it.context,
                    "com.ixnevex.appfactory.activity.search.SearchActivity"
                )
                intent.putExtra(Intent.ACTION_ATTACH_DATA, item.searchText)
                it.context.startActivity(intent)
            }
        })

        //点击打开导航
        openNavTitle.setOnClickListener {
            if (openNavTitle.tag != null && openNavTitle.tag is HelperDataItem) {
                val item = openNavTitle.tag as HelperDataItem
                if (item.navigate != null) {
                    val intent = Intent()
                    // "navigation" only fills the intent for NavigateActivity. "wenzheng" and
                    // "baoliao" start their screens directly and leave the intent without a
                    // component.
                    if (item.navigate!!.domain == "navigation") {
                        intent.setClass(it.context, NavigateActivity::class.java)

                        val uri = Uri.Builder()
                        uri.appendQueryParameter(
                            "id",
                            item.navigate!!.intent
                        )
                        uri.appendQueryParameter("showSecond", "true")
                        // The title key is domain joined with intent: domain "navigation" and
                        // intent "12" read key "navigation12". A missing object gives "".
                        val title =
                            item.navigate?.`object`?.optString(item.navigate?.domain + item.navigate?.intent) ?: ""
                        uri.appendQueryParameter("title", title)

                        intent.data = uri.build()
                    } else if (item.navigate!!.domain == "wenzheng") {
                        //跳转政问界面
                        NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(it.context)
                    } else if (item.navigate!!.domain == "baoliao") {
                        // Uses the same domain-plus-intent key. BaoLiaoActivity gets the looked-up
                        // string and the raw intent value.
                        var json = ""
                        item.navigate?.run {
                            json = `object`?.optString(domain + this.intent) ?: ""
                            BaoLiaoActivity.startActivity(it.context, json, item.navigate!!.intent)
                        }
                    }
                    // Only the "navigation" branch sets a component, so only it launches here. For
                    // any other or unknown domain, the component is null and nothing more starts.
                    intent.component?.run {
                        if (className != null && className.isNotEmpty()) {
                            it.context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    fun updateData(data: HelperDataItem) {
        moreSearchView.tag = data
        openNavTitle.tag = data
        // Whenever navigate is present, the navigation row shows and the plain title row hides.
        // The navigation title is formatted into the string resource with the same
        // domain-plus-intent key.
        if (data.navigate != null) {
            navView.visibility = View.VISIBLE
            titleView.visibility = View.GONE
            var title = ""
            data.navigate?.run {
                title = `object`?.optString(domain + intent) ?: ""
            }
            openNavTitle.text =
                itemView.resources.getString(R.string.asr_search_click_opennav_title, title)
        } else {
            navView.visibility = View.GONE
        }
        // Hidden by default and shown again only when there are search results.
        moreSearchView.visibility = View.GONE
        if (data.searchNewsItems != null && data.searchNewsItems!!.isNotEmpty()) {
            cardTitle.setText(R.string.asr_search_result_title)
            // With results, the header title shows only when there is no navigation row above it.
            if (data.navigate == null) {
                titleView.visibility = View.VISIBLE
            } else {
                titleView.visibility = View.GONE
            }
            searchResultList.visibility = View.VISIBLE
            searchEmptyView.visibility = View.GONE
            searchItemAdapter.setData(data.searchNewsItems)
            searchItemAdapter.notifyDataSetChanged()
            recgonEmptyView.visibility = View.GONE
            moreSearchView.visibility = View.VISIBLE
        } else {
            // With no results, navigation items show searchEmptyView. Items with neither results
            // nor navigation show recgonEmptyView and the no-result title.
            if (data.navigate != null) {
                //导航项
                titleView.visibility = View.GONE
                recgonEmptyView.visibility = View.GONE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.VISIBLE
            } else {
                //没数据
                titleView.visibility = View.VISIBLE
                cardTitle.setText(R.string.asr_search_noresult)
                recgonEmptyView.visibility = View.VISIBLE
                searchResultList.visibility = View.GONE
                searchEmptyView.visibility = View.GONE
            }
        }
    }
}
