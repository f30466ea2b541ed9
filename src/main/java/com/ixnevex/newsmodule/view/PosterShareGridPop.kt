/*
 * Builds a poster from a server template inside a share popup, then saves it to the gallery or
 * shares it as one image. updateData turns the template's "x,y" corner strings into three regions:
 * the article title, a body that is either a picture or text, and a QR code for the article URL.
 * It hands these regions to shareView and loads the background image after a delay. saveImage and
 * shareImage each capture whatever shareView shows at that moment as a bitmap, so they belong
 * after updateData, and both dismiss the popup once they finish.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.graphics.Point
import android.view.View
import com.ixnevex.assembly.util.BitmapUtil
import com.ixnevex.assembly.util.FileUtil
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.PosterShareBean
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow
import com.umeng.socialize.bean.SHARE_MEDIA
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

/**
 * 海报分享弹出窗口
 */
class PosterShareGridPop(context: Context) : SharePopGridWindow(context) {

    var shareView: PosterShareView = contentView.findViewById(R.id.shareView)

    /**
     * 是否是海报分享模式
     */
    var isPosterShareMode: Boolean = false

    override fun getResLayoutId(): Int {
        return R.layout.popwin_share_posterimage
    }

    override fun show(parent: View?) {
        // Clears the previous poster's children so stale content is not shown before updateData
        // lays out the new one.
        shareView.removeAllViews()
        super.show(parent)
    }

    override fun dismiss() {
        shareView.setOnClickListener(null)
        super.dismiss()
    }


    fun updateData(posterShareBean: PosterShareBean, article: ArticleItem) {
        // Each coordinate must be "x,y" with integer parts, e.g. "40,120" gives Point(40, 120); a
        // string without a comma throws IndexOutOfBoundsException and non-numeric parts throw
        // NumberFormatException.
        val titleTopLeft = posterShareBean.title_coordinate_top_left.split(",")
        val titleBottomRight = posterShareBean.title_coordinate_lower_right.split(",")

        // 类型：1 图片，2 标题，3 二维码，4 文本
        val titlePoint = PointView(Point(titleTopLeft[0].toInt(), titleTopLeft[1].toInt()),
                Point(titleBottomRight[0].toInt(), titleBottomRight[1].toInt()), 2, article.title)

        val trailTopLeft = posterShareBean.content_coordinate_top_left.split(",")
        val trailBottomRight = posterShareBean.content_coordinate_lower_right.split(",")

        // Type 1 (image) only when share_poster.type is "pic"; otherwise type 4 (text), and a null
        // share_poster gives type 4 with an empty value.
        val trailPoint = PointView(Point(trailTopLeft[0].toInt(), trailTopLeft[1].toInt()),
                Point(trailBottomRight[0].toInt(), trailBottomRight[1].toInt()),
                if ("pic" == article.share_poster?.type) 1 else 4, article.share_poster?.value
                ?: "")

        val qrTopLeft = posterShareBean.qr_coordinate_top_left.split(",")
        val qrBottomRight = posterShareBean.qr_coordinate_lower_right.split(",")

        val qrPoint = PointView(Point(qrTopLeft[0].toInt(), qrTopLeft[1].toInt()),
                Point(qrBottomRight[0].toInt(), qrBottomRight[1].toInt()), 3, article.url)

        shareView.pointView = mutableListOf(titlePoint, trailPoint, qrPoint)

        shareView.removeAllViews()
        // Posted to the view's queue so the background loads 300 ms after the regions are set.
        shareView.postDelayed({ shareView.loadPosterImage(posterShareBean.back_img) }, 300L)
    }

    fun saveImage() {
        doAsync {
            val shareImage = BitmapUtil.convertViewToBitmap(shareView)
            // The file name is the current epoch milliseconds, e.g. 1700000000000.png.
            val saveImageFile = FileUtil.PHOTO_APP + "/" + System.currentTimeMillis() + ".png"
            FileUtil.saveBitmap(saveImageFile, shareImage)

            uiThread {
                val file = File(saveImageFile)
                Utility.insertIntoMediaStore(contentView.context, false, file, file.lastModified());
                ToastUtil.show(contentView.context, R.string.save_share_image_success)
                dismiss()
                // Recycled last, on the UI thread, after the bitmap has been written and is no
                // longer used.
                shareImage.recycle()
            }
        }
    }


    fun shareImage(share_media: SHARE_MEDIA) {
        val shareImage = BitmapUtil.convertViewToBitmap(shareView)

        SocialShareControl.share(ViewUtils.searchTintContextHostActivity(shareView.context), share_media, shareImage)
        // Every outcome, whether error, completion or cancel, closes the popup.
        SocialShareControl.addSocialShareListener(object : SocialShareControl.SocialShareListener {
            override fun shareError(platform: String?, t: Throwable?) {
                dismiss()
            }

            override fun shareComplete() {
                dismiss()
            }

            override fun shareCancel(platform: String?) {
                dismiss()
            }
        })

    }
}
