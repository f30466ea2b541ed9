/*
 * Builds media-number list rows that share the adapter's listStyle. Each holder is created with
 * the style current at that time. On bind, a holder whose style differs from the adapter's is
 * re-initialised, so a changed listStyle reaches rows as they rebind.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.PoliticsTypeListViewHolder
import com.ixnevex.newsmodule.adaptor.RecyclerWithHolderAdapter

class PoliticsMediaNumberRecyclerAdapter(context: Context) : RecyclerWithHolderAdapter<PoliticsAuthorItem>(context) {
    /**
     * Must be set before any holder is created or bound, because both places force it non-null and
     * throw when it is null.
     */
    var listStyle:PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoliticsTypeListViewHolder<PoliticsAuthorItem> {
        return PoliticsMediaNumberViewHolder(inflate(R.layout.politics_media_number_list_picitem, parent),listStyle!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val baseHolder = (holder as PoliticsMediaNumberViewHolder)
        // The styles are compared by equality, so initView only runs when the style actually
        // changed.
        if(baseHolder.listStyle != listStyle){
            baseHolder.initView(listStyle!!)
        }
    }


}
