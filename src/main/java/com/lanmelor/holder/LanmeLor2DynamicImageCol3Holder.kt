/*
 * Shows up to three images under the shared dynamic row, with a photo-count badge for one style.
 * update() runs the base binding first, then branches on the style that
 * LanmeLor2PublishStyle.GetLanmeLorItemType reports. CMSThreeImg reads image paths from the
 * article's custom style, while CMS_PHOTOS parses the article's image field as a JSON array of
 * objects with a src entry. Once a branch reaches its image loop, every slot is loaded with either
 * a URL or the placeholder. Other styles leave the slots as they were.
 */
package com.lanmelor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.listitem.LanmeLor2PublishStyle
import com.lanmelor.model.listitem.LanmeLorListItem
import org.json.JSONArray

class LanmeLor2DynamicImageCol3Holder(itemView: View) : LanmeLor2DynamicBaseViewHolder(itemView) {
    val image1: ImageView = itemView.findViewById(R.id.image1)
    val image2: ImageView = itemView.findViewById(R.id.image2)
    val image3: ImageView = itemView.findViewById(R.id.image3)
    val photoFlag: View = itemView.findViewById(R.id.photoFlag)
    val photoNumb: TextView = itemView.findViewById(R.id.photoNumb)
    /**
     * Slots in display order; slot i gets the i-th URL.
     */
    val imageViews: Array<ImageView>

    init {
        image1.scaleType = ImageView.ScaleType.CENTER_CROP
        image2.scaleType = ImageView.ScaleType.CENTER_CROP
        image3.scaleType = ImageView.ScaleType.CENTER_CROP
        imageViews = arrayOf(image1, image2, image3)
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)
        if (LanmeLor2PublishStyle.GetLanmeLorItemType(lanmeLorListItem) == LanmeLor2PublishStyle.CMSThreeImg) {
            // Without an article this branch stops after the base binding, so the badge and images
            // keep their earlier state.
            val articleItem = lanmeLorListItem.articleItem ?: return
            // The badge shows only for a positive image count; its text is set either way.
            photoFlag.visibility = if (articleItem.image_counts > 0) View.VISIBLE else View.GONE
            photoNumb.text =  itemView.resources.getString(
                R.string.zimeit2_imgnumfmt,
                articleItem.image_counts
            )
            // A missing style or path list counts as zero, so all three slots get the placeholder.
            val count = articleItem.cmsCustomStyle?.imgPath?.size ?: 0
            // Example: with two paths, slots 0 and 1 load them and slot 2 loads the placeholder.
            for (i in imageViews.indices) {
                if (i < count) {
                    GlideUtils.loadUrl(
                        articleItem.cmsCustomStyle?.imgPath!!.get(i) ?: "",
                        imageViews[i],
                        null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                    )
                } else {
                    GlideUtils.loadUrl(
                        null,
                        imageViews[i],
                        null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                    )
                }
            }
        } else if (LanmeLor2PublishStyle.GetLanmeLorItemType(lanmeLorListItem) == LanmeLor2PublishStyle.CMS_PHOTOS) {
            // This style always hides the photo badge.
            photoFlag.visibility = View.GONE
            val articleItem: ArticleItem = lanmeLorListItem.articleItem

            var isSetImages = false
            if (articleItem.image.orEmpty().isNotEmpty()) {
                try {
                    // Concatenating with "" makes the argument a non-null string; JSONArray throws
                    // if the text is not a JSON array, and the exception lands in the catch.
                    val urlsJsonArray = JSONArray("" + articleItem.image);
                    for (i in imageViews.indices) {
                        // Indices past the end of the array, and entries that are not objects,
                        // yield null and take the placeholder path. For example, a one-entry array
                        // fills slot 0, and slots 1 and 2 get the placeholder.
                        val jsonObj = if (i < urlsJsonArray.length()) urlsJsonArray.optJSONObject(i) else null
                        if (jsonObj != null){
                            // optString yields an empty string rather than throwing when src is
                            // absent.
                            GlideUtils.loadUrl(
                                jsonObj.optString("src"),
                                imageViews[i],
                                null,
                                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                            )
                        } else {
                            GlideUtils.loadUrl(
                                null,
                                imageViews[i],
                                null,
                                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                            )
                        }
                    }
                    // This is set only after the whole loop has finished, so an exception partway
                    // through still triggers the full placeholder pass.
                    isSetImages = true
                } catch (e: Exception) {
                    // unparsable image list: placeholders are loaded below
                }
            } else {
                // An empty image string loads nothing here; the placeholder pass below fills the
                // slots.
                isSetImages = false
            }
            // This is reached when parsing throws or the image string is empty. All three slots then get the placeholder.
            if (!isSetImages) {
                for (i in imageViews.indices) {
                    GlideUtils.loadUrl(
                        null,
                        imageViews[i],
                        null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                    )
                }
            }
        }
    }

}
