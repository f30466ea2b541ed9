/*
 * Shows an album of pictures and videos as grid cells and handles taps on them. A cell gets a
 * video marker when its mediaType is 1. A tapped picture opens a gallery that holds only the
 * album's pictures, starting at the tapped one. A tapped video opens a video detail screen built
 * from that item's first content formats.
 */
package com.dralania.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.dralania.model.RichMedia
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoVideoDetailActivity
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * When fromRely is true, the gallery opened from a picture gets an empty title.
 */
class PoliticsMediaAlbumAdapter(context: Context,var fromRely:Boolean = false) : BaseRecyclerAdapterX<RichMedia>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaAlbumItemHolder(inflate(R.layout.politicl_album_griditem, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(holder is MediaAlbumItemHolder ){
            //媒体类型：1 为视频
            val mediaType = getItem(position).mediaType
            // The large marker videoIconlb is for an album with just one item, and the small
            // videoIcon is for a grid of several.
            if(mediaType != null && mediaType == 1){
                    if(itemCount == 1){
                        holder.videoIconlb.visibility = View.VISIBLE
                        holder.videoIcon.visibility = View.GONE
                    }else{
                        holder.videoIcon.visibility = View.VISIBLE
                        holder.videoIconlb.visibility = View.GONE
                    }
                // Both branches load the logo the same way and differ only in which markers show.
                GlideUtils.loadUrl(getItem(position).logo, holder.image, null, AppFactoryGlobalConfig.defaultImageLoadDrawable)
            }else {
                holder.videoIcon.visibility = View.GONE
                holder.videoIconlb.visibility = View.GONE
                GlideUtils.loadUrl(getItem(position).logo, holder.image, null, AppFactoryGlobalConfig.defaultImageLoadDrawable)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        val position = v.getTag(R.id.recyclerItemTag)
        val item = getItem(if(position != null)position as Int? ?:0 else 0)
        val mediaType = item.mediaType
        // A missing mediaType counts as a picture, the same as any value other than 1.
        if(mediaType == null || mediaType != 1 ){
            var index = 0
            val jsonArray = JSONArray()
            var review = false
            var currentImageIndex = 0
            val articleItem = ArticleItem()
            articleItem.title = if(!fromRely) item.title else ""
            articleItem.type = 2
            // Videos are left out of the gallery. With [picture A, video V, picture B] and B
            // tapped, jsonArray holds A and B, and currentImageIndex becomes 1.
            data.forEach {
                if(it.mediaType == null || it.mediaType != 1){
                     val jsonObject = JSONObject()
                     jsonObject.putOpt("info", it.des)
                     jsonObject.putOpt("src", it.logo)
                     jsonArray.put(jsonObject)
                }else{
                    review = true
                }
                // Index counts image items only, so it is a position in jsonArray, not
                // in data.
                if(it == item){
                    currentImageIndex = index
                }
                if(it.mediaType == null || it.mediaType != 1) index++
            }
            // The gallery is sent as a JSON array of objects with "info" from des and "src" from
            // logo.
            articleItem.image = jsonArray.toString()
            NewsItemClickUtils.OpenItemNewsHandle(context, 2, articleItem, CatalogItem(), currentImageIndex,true);
        }else{
            // Video branch: the tapped item's logo becomes the poster in a single JSON entry.
            val bundle = Bundle()
            val baoLiaoMeta = BaoLiaoMeta()
            val jsonObjectMeida = JSONObject()
            jsonObjectMeida.putOpt("poster", item.logo)
            val richMedia = item.richData
            // Only the first content entry's formats are serialised, under the "ANDROID" key, and
            // later entries are ignored.
            richMedia?.contentInfoBean?.forEachIndexed { index, mediaContent ->
                if (index == 0) {
                    jsonObjectMeida.putOpt("ANDROID", JSONArray(JSON.toJSONString(mediaContent.formats)))
                }
            }
            // The entry is wrapped in a one-element list and handed over as the "meta" parcel.
            baoLiaoMeta.video = mutableListOf(jsonObjectMeida.toString())
            bundle.putParcelable("meta", baoLiaoMeta)
            val intent = Intent()
            intent.putExtras(bundle)
            intent.setClass(context, BaoLiaoVideoDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
