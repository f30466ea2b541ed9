/*
 * Row holder that puts a search bar at the top of the politics list. The constructor builds the
 * search view once and adds it to the row's frame. updateData later supplies the TopSearchItemData
 * that receives submitted queries, so a search made before the first bind is dropped.
 */
package com.dralania.holder.list

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dralania.fragment.PoliticsListFragment
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.ixnevex.newsmodule.R
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils

class PoliticsListItemTopSearchNavHolder(itemView: View): RecyclerView.ViewHolder(itemView), IPoliticsItemHolder {
    private var searchViewUtils: SearchViewUtils? = null
    private var topSearchItemData: PoliticsListFragment.TopSearchItemData? = null
    init {
        val container = itemView.findViewById<FrameLayout>(R.id.frame_content)
        // needSuspensionView casts the row's context to Activity, so the row must be inflated with
        // an Activity context.
        searchViewUtils = SearchViewUtils.SearchViewBuilder(itemView.context)
            .setSearchParent(container)
            .setSearchViewEventListener(object : OnSearchViewEventListener{
                override fun onStartImageClick() {

                }

                override fun onSearch(searchText: String) {
                    topSearchItemData?.doSearch(searchText)
                }

                override fun onTextChange(text: String) {

                }

                override fun onCloseImageClick() {

                }

                override fun onCloseSearchRelativeView() {

                }

                override fun onShowSearchRelativeView() {

                }

            })
            .needSuspensionView(itemView.context as Activity, true)
            .build()
        searchViewUtils?.searchEdit?.hint = "${itemView.resources.getString(R.string.input_keyword_search)}"
        searchViewUtils?.imageStart?.visibility = View.GONE
        container.addView(searchViewUtils?.searchView)

        val linear_search_area = itemView.findViewById<View>(R.id.linear_search_area)
        // The cast requires the parent of linear_search_area to be a LinearLayout; its start
        // margin is then cleared and its background set to white.
        val layoutParams = linear_search_area.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginStart = 0
        linear_search_area.layoutParams = layoutParams
        linear_search_area.setBackgroundColor(Color.WHITE)
    }

    override fun updateData(data: IPoliticsListItem) {
        // Any click listener left from an earlier bind is replaced by one that does nothing.
        itemView.setOnClickListener {

        }
        // Other item types leave topSearchItemData as it was. For a TopSearchItemData, initEvent
        // runs on every bind and the item becomes the target of later searches.
        if(data is PoliticsListFragment.TopSearchItemData) {
            data.initEvent(itemView)
            topSearchItemData = data
        }
    }
    companion object{
        fun newInstance(parent: ViewGroup): PoliticsListItemTopSearchNavHolder{
            // attachToRoot is false because RecyclerView attaches the row itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.politics_list_picitem_top_search_nav, parent, false)
            return PoliticsListItemTopSearchNavHolder(itemView)
        }
    }
}
