/*
 * Binds a dynamic-feed entry into a video-style row. After the base class binds shared fields, it
 * hides the date and loads a cover into videoImage. For non-article items, the cover is the poster
 * of the first video. For article items, the style type decides whether the play button shows. It
 * also decides whether the first custom-style image replaces the article logo.
 */
package com.lanmelor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.listitem.LanmeLor2PublishStyle
import com.lanmelor.model.listitem.LanmeLorListItem

/**
 * 自媒体-动态-视频
 */
class LanmeLor2DynamicVideo(view: View) : LanmeLor2DynamicBaseViewHolder(view) {
    val videoImage: ImageView = view.findViewById(R.id.videoImage)
    val play_center_btn: View = view.findViewById(R.id.play_center_btn)
    val publishDate: TextView = view.findViewById(R.id.publishDate)

    init {
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)

        publishDate.visibility = View.GONE
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP


        //非文章
        if (!lanmeLorListItem.isFuckArticleItem) {
            // A null dto, a null or empty video list, or a null first poster all end as "".
            val url = lanmeLorListItem.dynamicContentDto?.let {
                it.dynamicVideoDtoList?.let { it1 ->
                    if (it1.isEmpty()) "" else it1[0].poster
                }
            } ?: ""
            GlideUtils.loadUrl(url, videoImage,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        } else {
            //CMS个性化样式
            //是否采用默认的样式
            var isUseDefaultDeal = true
            val itemType = LanmeLor2PublishStyle.GetLanmeLorItemType(lanmeLorListItem)
            if (itemType == LanmeLor2PublishStyle.CMS_VIDEO) {
                //播放按钮
                play_center_btn.visibility = View.VISIBLE
            }else{
                play_center_btn.visibility = View.GONE
            }
            if (LanmeLor2PublishStyle.CMSBigImg == itemType) {
                //设置取大图
                try {
                    // Any exception here, such as an empty imgPath or a failed String cast on the
                    // next line, is caught and leaves isUseDefaultDeal true.
                    val imgPath = lanmeLorListItem.articleItem.cmsCustomStyle.imgPath[0]

                    GlideUtils.loadUrl(imgPath as String, videoImage,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                    // This is cleared only after the big image load call returns, so a thrown call
                    // still falls back to the logo.
                    isUseDefaultDeal = false

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // This runs for every article type except CMSBigImg with a successful image load.
            if (isUseDefaultDeal) {
                //走默认的图片
                GlideUtils.loadUrl(lanmeLorListItem.articleItem.logo, videoImage,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
            }
        }
    }
}
