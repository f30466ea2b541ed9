/*
 * A grid adapter that inflates one item layout for each media entry and shows its image with a
 * video badge. Each holder first applies an image size cached for the current span count. On its
 * first pre-draw, the holder measures the parent RecyclerView, works out the size again, applies
 * it and writes it back to the cache. spancount sets both the size math and which of the two video
 * badges is used.
 */
package com.ixnevex.newsmodule.fragment.baoliao.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.baoliao.list.list.BaoNiaoMedia
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

class BaoLiaoListGridAdapter : BaseRecyclerAdapterX<BaoNiaoMedia> {
    /**
     * Stays -1 unless the two-argument constructor sets it, and is both the cache key and the
     * column count in onPreDraw.
     */
    var spancount: Int = -1

    constructor(context: Context, spanCount: Int) : this(context) {
        this.spancount = spanCount
    }

    constructor(context: Context) : super(context) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.baoniao_list_inner_recycerview_item, parent, false)
        return BaoLiaoGridItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is BaoLiaoGridItemHolder) {
            val baoNiaoMedia = getItem(position)
            holder.setItemData(baoNiaoMedia)
        }
    }


    companion object {
        // Measured picture size cached per span count
        val sparryArray = SparseArray<BaoLiaoPictureInfo>()


    }

    inner class BaoLiaoGridItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ViewTreeObserver.OnPreDrawListener {
        private val defaultLoading: Drawable
        var baoniaotupian: ImageView = itemView.findViewById(R.id.baoniaotupian)
        var baoniaovideoicon: ImageView = itemView.findViewById(R.id.baoniaovideoicon)
        var baoniaovideoiconlb: ImageView = itemView.findViewById(R.id.baoniaovideoiconlb)


        init {
            defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            // Applying the cached size here lets a holder start at the measured size before its
            // own pre-draw, and a missing or zero-sized entry is skipped.
            val baoLiaoPictureInfo = sparryArray.get(spancount)
            if (baoLiaoPictureInfo != null && baoLiaoPictureInfo.canUse()) {
                baoniaotupian.layoutParams.width = baoLiaoPictureInfo.width
                baoniaotupian.layoutParams.height = baoLiaoPictureInfo.height
                baoniaotupian.minimumWidth = baoLiaoPictureInfo.width
                baoniaotupian.minimumHeight = baoLiaoPictureInfo.height
                baoniaotupian.requestLayout()
            }
            baoniaotupian.viewTreeObserver.addOnPreDrawListener(this)
        }

        fun setItemData(baoNiaoMedia: BaoNiaoMedia) {
            val visibility: Int
            if (baoNiaoMedia.isVideo) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }

            // With a single column, a video shows the baoniaovideoiconlb badge. Otherwise
            // baoniaovideoicon takes the visibility and the other badge is hidden.
            if (spancount == 1 && visibility == View.VISIBLE) {
                baoniaovideoiconlb.visibility = visibility
                baoniaovideoicon.visibility = View.GONE

            } else {
                baoniaovideoiconlb.visibility = View.GONE
                baoniaovideoicon.visibility = visibility
            }


            GlideUtils.loadUrl(baoNiaoMedia.img, baoniaotupian, null, defaultLoading)

        }

        override fun onPreDraw(): Boolean {
            if (itemView.parent is RecyclerView) {
                val parent = itemView.parent as RecyclerView
                val measuredWidth = parent.measuredWidth
                // Splits the parent width across spancount columns after taking off one dime_five
                // gap between each pair of columns. For example, a 1080 px width, a 10 px gap and
                // 3 columns give (1080 - 20) / 3 = 353.
                val viewWidth = (measuredWidth - itemView.resources.getDimensionPixelSize(R.dimen.dime_five) * (spancount - 1)) / spancount
                // Height is the width divided by 1.3317757 and truncated, so a width of 353 gives
                // a height of 265.
                val viewHeight = (viewWidth / 1.3317757f).toInt()
                baoniaotupian.layoutParams.width = viewWidth
                baoniaotupian.layoutParams.height = viewHeight
                baoniaotupian.minimumWidth = viewWidth
                baoniaotupian.minimumHeight = viewHeight
                baoniaotupian.requestLayout()
                sparryArray.put(spancount, BaoLiaoPictureInfo(viewWidth, viewHeight))

            }
            baoniaovideoicon.viewTreeObserver.removeOnPreDrawListener(this)
            // Returning true lets the current draw go ahead.
            return true
        }
    }


    class BaoLiaoPictureInfo(var width: Int, var height: Int) {

        fun canUse(): Boolean {
            // A zero width or height marks the cached size as unusable, and the holder then keeps
            // its inflated layout size.
            return width != 0 && height != 0
        }
    }


}
