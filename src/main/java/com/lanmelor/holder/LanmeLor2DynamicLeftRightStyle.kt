/*
 * Binds the shared dynamic row plus one center-cropped cover image, loaded from the article's logo
 * URL after the base update() has filled the text and tags.
 */
package com.lanmelor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.listitem.LanmeLorListItem

class LanmeLor2DynamicLeftRightStyle(itemView: View) : LanmeLor2DynamicBaseViewHolder(itemView) {
    val videoImage: ImageView = itemView.findViewById(R.id.videoImage)
    val photoFlag: View = itemView.findViewById(R.id.photoFlag)
    val photoNumb: TextView = itemView.findViewById(R.id.photoNumb)

    init {
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)
        // The badge is hidden on every bind, and photoNumb is not filled here.
        photoFlag.visibility = View.GONE
        // With no article the cover is not reloaded, so the view keeps its previous image.
        lanmeLorListItem.articleItem?.let {
            GlideUtils.loadUrl(
                it.logo, videoImage, null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            )
        }
    }
}
