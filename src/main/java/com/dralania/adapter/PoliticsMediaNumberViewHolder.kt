/*
 * View holder for a media-number row whose title margins, text colour and background image come
 * from a PoliticsSpiderListStyle given at construction. The constructor stores the style and lays
 * out the row straight away through initView. Binding then only sets the title to the author's
 * user name, so per-item data never changes the styling.
 */
package com.dralania.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.adaptor.PoliticsTypeListViewHolder

class PoliticsMediaNumberViewHolder(
    itemView: View,
    listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle
) :
    PoliticsTypeListViewHolder<PoliticsAuthorItem>(itemView) {
    /**
     * Set in the first init block, and set again whenever initView runs.
     */
    var listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle

    // Reference size of the background image; margins and height are scaled from it to the screen width
    val bgWidth = 1000f
    val bgHeight = 240f
    val imageBg = itemView.findViewById<ImageView>(R.id.image_bg)
    val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)

    init {
        this.listStyle = listStyle
    }

    /**
     * imageBg and tvTitle are declared above both init blocks, so they are already looked up when
     * initView runs; moving them below would leave them unset here.
     */
    init {
        initView(listStyle)
    }

    /**
     * Can be called again later to restyle the same row with another style.
     */
    fun initView(listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle) {
        this.listStyle = listStyle
        val params = tvTitle.layoutParams as FrameLayout.LayoutParams
        // If anything in this block throws, the margins keep their earlier values and the rest of
        // the styling still runs.
        try {
            // The style widths are in the 1000-unit reference scale. On a 1080 px wide screen, a
            // left_width of 100 gives 1080 * 100 / 1000 = 108 px.
            params.marginStart =
                (imageBg.context.resources.displayMetrics.widthPixels * listStyle.left_width.toInt()
                        / bgWidth).toInt()
            params.marginEnd = (imageBg.context.resources.displayMetrics.widthPixels
                    * listStyle.right_width.toInt() / bgWidth).toInt()
            tvTitle.setLayoutParams(params)
        } catch (e: Exception) {
        }
        tvTitle.setTextColor(listStyle.text_color)
        val params1 = imageBg.layoutParams as FrameLayout.LayoutParams
        // Height keeps the 1000:240 reference ratio at full screen width. A 1080 px screen gives
        // 240 * 1080 / 1000 = 259.2, which is truncated to 259 px.
        params1.height = (bgHeight * imageBg.context.resources.displayMetrics.widthPixels
                / bgWidth).toInt()
        imageBg.setLayoutParams(params1)

        // With no back_img, the image view keeps whatever drawable it already had. Only a non-null
        // loaded drawable replaces it, and load failures are ignored.
        if (!TextUtils.isEmpty(listStyle.back_img)) {
            GlideUtils.loadUrl(
                listStyle.back_img,
                itemView.context,
                object : GlideUtils.GlideLoadListener {
                    override fun success() {}
                    override fun success(drawable: Drawable?) {
                        if (drawable != null) {
                            imageBg.setImageDrawable(drawable)
                        }
                    }

                    override fun failed() {}
                })
        }
    }

    /**
     * Only the title text changes per item; layout and colour come from the style set at
     * construction.
     */
    override fun onBindViewHolder(data: PoliticsAuthorItem) {
        tvTitle.text = data.userName
    }
}
