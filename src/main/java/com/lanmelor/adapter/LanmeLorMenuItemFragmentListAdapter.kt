/*
 * Shows IMenuItemList entries in a RecyclerView with two row layouts and opens the entry that is
 * tapped. getItemViewType maps entries of type 5 to view type 1. onCreateViewHolder then inflates
 * the video layout for view type 1 and the left-text, right-image layout for every other view
 * type. onBindViewHolder fills in the title, publish date and logo. The adapter registers itself
 * as the click listener in init, so each tap arrives at onItemClick. That method copies the entry
 * into an ArticleItem and passes it to NewsItemClickUtils.
 */
package com.lanmelor.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.details.adapter.MViewHolder
import com.lanmelor.details.been.menufragmentlist.IMenuItemList

class LanmeLorMenuItemFragmentListAdapter(context: Context?) : BaseRecyclerAdapterX<IMenuItemList>(context),BaseRecyclerAdapter.ItemClickListener {

    init {
        // Sets the inherited listener to this instance, so that onItemClick below receives the
        // item clicks.
        itemClickListener=this
    }

    override fun onItemClick(position: Int, isFromAdaptor: Boolean, adapter: BaseRecyclerAdapter<*>?) {
        Log.w("FUCK","onItemClick")
        // Only type, id, url and title are copied from the entry, and an empty CatalogItem is
        // passed along with them.
        var articleItem = ArticleItem()
        articleItem.type = getItem(position).type
        articleItem.id = getItem(position).id
        articleItem.url = getItem(position).url
        articleItem.title = getItem(position).title
        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.type, articleItem, CatalogItem())

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 comes only from getItemViewType, for entries of type 5.
        val layoutId = if (viewType == 1) R.layout.lanmelor2_adapter_video_content_detail else R.layout.lanmelor2_adapter_lefttxt_rigntimg_item
        return MViewHolder(inflate(layoutId, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is MViewHolder) {
            var mItem = getItem(position)

            holder.mPublishTime!!.text = mItem.publishDate_format
            holder.mTitle!!.text = mItem.title
            // For type 2 the photo flag shows the image count followed by 图; an image_counts of 6,
            // for example, gives "6图".
            if (getItem(position).type == 2) {
                holder.photoFlag!!.visibility = View.VISIBLE
                holder.photoNumb!!.text = getItem(position).image_counts.toString() + "图"
            } else if (getItem(position).type == 5) {
                // For type 5 the publish time is re-anchored in code: its start lines up with the
                // logo's start, and its top sits below the logo's bottom with a dimen10 margin.
                // Its width of 0 makes it fill the space between its constraints.
                val constraintLayout = holder.mPublishTime!!.parent as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.connect(holder.mPublishTime!!.id,
                        ConstraintSet.START, holder.mLogo!!.id, ConstraintSet.START)
                constraintSet.connect(holder.mPublishTime!!.id,
                        ConstraintSet.TOP, holder.mLogo!!.id, ConstraintSet.BOTTOM,
                        context.resources.getDimensionPixelSize(R.dimen.dimen10))
                constraintSet.constrainHeight(holder.mPublishTime!!.id, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainWidth(holder.mPublishTime!!.id, 0)
                constraintSet.applyTo(constraintLayout)
            } else {
                holder.photoFlag!!.visibility = View.GONE
            }
            // Runs on every bind. The default image from the app-wide config is passed to Glide
            // along with the logo URL.
            holder.mLogo!!.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideUtils.loadUrl(mItem.logo, holder.mLogo,
                    null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            // Every bound row makes the publish time visible.
            holder.mPublishTime!!.visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Checks that itemCount is above zero before getItem is called, and falls back to the base
        // view type otherwise.
        return if (itemCount > 0) {
            if (getItem(position).type == 5) 1 else super.getItemViewType(position)
        } else {
            super.getItemViewType(position)
        }
    }
}
