/*
 * Binds one dynamic feed entry into shared row views: author avatar, nickname, publish line,
 * comment and press counts, and a title with an optional pay label. Views are looked up once in
 * the constructor, where the header and share click listeners are also attached. update() then
 * tags those views with the current LanmeLorListItem so the listeners can read it back later.
 * Subclasses override update(), call it first through super (it is marked @CallSuper), and then
 * fill their own image slots. catalogItem is assigned from outside and passed to the share popup.
 */
package com.lanmelor.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.news.payTips
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ShareGridPopUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.model.listitem.LanmeLorListItem
import android.content.Intent

open class LanmeLor2DynamicBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val videoTitle: TextView = itemView.findViewById(R.id.videoTitle)
    val authorIcon: ImageView = itemView.findViewById(R.id.authorIcon)
    val sbLanmeLor2Header: View = itemView.findViewById(R.id.sbLanmeLor2Header)
    val authorTitle: TextView = itemView.findViewById(R.id.authorTitle)
    val publishDate_Des: TextView = itemView.findViewById(R.id.publishDate_Des)
    val footerTxt1: TextView = itemView.findViewById(R.id.footerTxt1)
    val footerTxt2: TextView = itemView.findViewById(R.id.footerTxt2)
    val footerTxt3: TextView = itemView.findViewById(R.id.footerTxt3)
    val fuck_footer_layout: View = itemView.findViewById(R.id.fuck_footer_layout)
    val icon1: View = itemView.findViewById(R.id.icon1) //share

    /**
     * Catalog context given to the share popup; it stays null unless a caller assigns it.
     */
    var catalogItem: CatalogItem? = null

    init {
        // The footer is hidden at construction and update() does not show it again.
        fuck_footer_layout.visibility = View.GONE
        authorIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        // The listener is set once per holder and reads the bound item from the view tag. update()
        // must run before a click, because the cast needs a LanmeLorListItem in that tag.
        sbLanmeLor2Header.setOnClickListener { v ->
            val model = v.getTag(R.id.recyclerItemTag) as LanmeLorListItem
            // Opens the author detail screen, passing the tagged item's userId under the key
            // author_id.
            val intent = Intent(itemView.context, MediaAuthorDetailActivity::class.java)
            intent.putExtra("author_id", model.userId)
            itemView.context.startActivity(intent)
        }
        icon1.setOnClickListener { v ->
            val model = v.getTag(R.id.recyclerItemTag) as LanmeLorListItem
            // No popup appears when the tagged item has no article.
            model.articleItem?.let {
                // The popup is anchored on the decor view of the Activity, so the item view's
                // context must be an Activity or the cast throws.
                ShareGridPopUtils.show(
                    itemView.context,
                    it,
                    catalogItem,
                    false,
                    false,
                    (itemView.context as Activity).window.decorView,
                )
            }
        }
    }

    @CallSuper
    open fun update(lanmeLorListItem: LanmeLorListItem) {
        // The same item is tagged on the share, avatar and header views, so the click listeners
        // act on whichever item the recycled holder was bound to last.
        icon1.setTag(R.id.recyclerItemTag, lanmeLorListItem)
        authorIcon.setTag(R.id.recyclerItemTag, lanmeLorListItem)
        sbLanmeLor2Header.setTag(R.id.recyclerItemTag, lanmeLorListItem)

        GlideUtils.loadUrl(
            lanmeLorListItem.userImage, authorIcon, null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
        authorTitle.text = lanmeLorListItem.userNickName
        // The format string joins the formatted creation time and the item's description into a
        // single publish line.
        publishDate_Des.text = itemView.resources.getString(
            R.string.lanmelor2_publisher_time_formatstr,
            lanmeLorListItem.createTime_formate,
            lanmeLorListItem.description,
        )
        // Appending an empty string turns the count into text, e.g. 12 shows as "12".
        footerTxt2.text = lanmeLorListItem.commentNumber.toString() + ""
        // A null or empty formatted press count shows "0" instead of a blank.
        footerTxt3.text = lanmeLorListItem.pressNumber_formate.takeUnless { it.isNullOrEmpty() } ?: "0"

        setItemTitle(lanmeLorListItem)
    }

    private fun setItemTitle(lanmeLorListItem: LanmeLorListItem) {
        // Pay items get the title plus a pay label built from a string resource and pixel
        // dimensions; other items show the dynamic content title, or an empty string when there is
        // none.
        if (lanmeLorListItem.isFuckArticleItem) {
            val text = itemView.resources.getText(R.string.pay_a_pei)
            val articleItem: ArticleItem = lanmeLorListItem.articleItem
            val fontsize = itemView.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat()
            val bgRadius = itemView.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
            videoTitle.payTips(text, articleItem, fontsize, bgRadius)
        } else {
            val dynamicContentDao = lanmeLorListItem.dynamicContentDao
            videoTitle.text = dynamicContentDao?.title.orEmpty()
        }
    }
}
