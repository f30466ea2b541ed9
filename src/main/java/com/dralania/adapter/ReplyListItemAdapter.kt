/*
 * Shows reply entries in a RecyclerView row. When a reply has media, the row adds a tinted image
 * icon and a clickable label after the text. The adapter inflates one row layout and passes each
 * item to the holder's update, which sets the plain content and registers a pre-draw listener. On
 * the next pre-draw the TextView has laid out that plain text, so onPreDraw recolors the row and
 * checks whether the icon and label fit on the last line. It then appends them and removes itself.
 * Tapping the label makes MoreImageClickSpan turn the reply's album into a JSON image list and
 * open it as an article of type 2.
 */
package com.dralania.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dralania.model.IPoliticsReplyContent
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.ixnevex.newsmodule.utils.NewsItemClickUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * 回复, 回复 listheader  list
 */
class ReplyListItemAdapter(context: Context) : BaseRecyclerAdapterX<IPoliticsReplyContent>(context) {

    /**
     * There is only one row layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.politics_reply_subitem, parent)
        return ReplyListItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs the base class binding before handing the item to the holder.
        super.onBindViewHolder(holder, position)
        if (holder is ReplyListItemHolder) {
            holder.update(getItem(position))
        }
    }

    /**
     * The holder listens for pre-draw so it can measure text the TextView has already laid out.
     */
    class ReplyListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ViewTreeObserver.OnPreDrawListener {

        /**
         * Set by update and read in onPreDraw; it is also handed to the click span.
         */
        var data: IPoliticsReplyContent? = null
        lateinit var replySubItemTxt: TextView
        lateinit var replyTag: TextView
        /**
         * The builder and the click span belong to one holder and are reused on every bind.
         */
        lateinit var spannableStringBuilder: SpannableStringBuilder
        lateinit var clickSpan: MoreImageClickSpan

        init {
            replySubItemTxt = itemView.findViewById(R.id.replySubItemTxt)
            replyTag = itemView.findViewById(R.id.replyTag)
            spannableStringBuilder = SpannableStringBuilder()

            clickSpan = MoreImageClickSpan()
        }

        override fun onPreDraw(): Boolean {
            // Clearing is needed because holders are recycled; otherwise the previous item's text
            // would carry over.
            spannableStringBuilder.clear()

            val content = data!!.content
            // Type 1 gets the lighter color and its own tag string; every other type is styled as
            // a reply.
            if (data?.type == 1) {
                //主文
                val color = 0xff666666.toInt()
                replySubItemTxt.setTextColor(color)
                replyTag.setTextColor(color)
                replyTag.text = itemView.context.resources.getString(R.string.fuck_zhuwen)
            } else {
                //回复
                val color = 0xff333333.toInt()
                replySubItemTxt.setTextColor(color)
                replyTag.setTextColor(color)
                replyTag.text = itemView.context.resources.getString(R.string.fuck_huifu)
            }
            spannableStringBuilder.append(content)
            if (data!!.replyImage.mediaCount > 0) {
                val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.plc_rp_img)

                val tintDrawable = Utility.tintDrawable(0xff_ea_41_3c.toInt(), drawable)

                tintDrawable?.setBounds(0, 0, tintDrawable.intrinsicWidth, tintDrawable.intrinsicHeight)
                // Centers the icon vertically in the line: with top 0, bottom 40 and a drawable
                // bottom of 24, it translates to 0 + (40 - 0 - 24) / 2 = 8.
                val imageSpan = object : ImageSpan(tintDrawable) {
                    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
                        try {
                            val b = getDrawable()
                            canvas.save()
                            val trans = (top + (bottom - top - b.bounds.bottom) / 2f)
                            canvas.translate(x, trans)
                            b.draw(canvas)
                            canvas.restore()
                        } catch (e: Exception) {
                        }
                    }
                }


                // This space is the character the image span covers, unless a line break is added
                // below.
                spannableStringBuilder.append(" ")


                val t = itemView.context.resources.getString(R.string.view_primg)

                // A separate builder that is used only to measure the width of the icon
                // placeholder plus the label.
                val builder = SpannableStringBuilder()
                builder.append(" ")
                builder.setSpan(imageSpan, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.append(t)

                // lp is the usable width inside the padding; layout and lineCount describe the
                // plain content set in update.
                val lp = replySubItemTxt.measuredWidth - replySubItemTxt.paddingStart - replySubItemTxt.paddingEnd
                val layout = replySubItemTxt.layout
                val append = replySubItemTxt.paint.measureText(builder, 0, builder.length)

                (0 until replySubItemTxt.lineCount).forEach { i ->
                    val lineWidth = layout.getLineWidth(i)
                    // Only the last line is checked: with lp 600, a line width of 520 and append
                    // 120, the total of 640 exceeds 600, so "\n " moves the icon and label to a
                    // new line.
                    if (i == replySubItemTxt.lineCount - 1) {
                        if (lineWidth + append > lp) {
                            spannableStringBuilder.append("\n ")
                        }
                    }
                }


                // The span covers the final space, either the one from above or the one after the
                // newline.
                spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length - 1, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(t)
                spannableStringBuilder.setSpan(clickSpan, spannableStringBuilder.length - t.length, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                replySubItemTxt.text = spannableStringBuilder
                clickSpan.data = data

                // A ClickableSpan only receives taps with this movement method; the else branch
                // clears it so recycled rows without images don't keep it.
                replySubItemTxt.movementMethod = LinkMovementMethod.getInstance()
            } else {
                replySubItemTxt.movementMethod = null
            }

            replySubItemTxt.text = spannableStringBuilder

            // Removing the listener makes the rebuild run once per update; returning true lets the
            // frame draw.
            replySubItemTxt.viewTreeObserver.removeOnPreDrawListener(this)
            return true
        }

        fun update(data: IPoliticsReplyContent) {
            this.data = data

            // Plain content is set first so it gets laid out before onPreDraw measures it.
            replySubItemTxt.text = data.content


            replySubItemTxt.viewTreeObserver.addOnPreDrawListener(this)
        }
    }

    class MoreImageClickSpan : ClickableSpan() {
        var data: IPoliticsReplyContent? = null
        override fun onClick(widget: View) {
            val c = widget.context
            val imageContent = JSONArray()
            val articleItem = ArticleItem()
            articleItem.title = ""
            articleItem.type = 2

            // If data or the album is null, an empty array is sent; entries with mediaType 1 are
            // skipped.
            val images = data?.replyImage?.albumUrls
            images?.forEach {
                if (it.mediaType == null || it.mediaType != 1) {
                    val json = JSONObject()
                    val desc = it.des
                    // putOpt leaves out a key whose value is null.
                    json.putOpt("info", desc)
                    json.putOpt("src", it.logo)
                    imageContent.put(json)
                }
            }
            articleItem.setImage(imageContent.toString())
            NewsItemClickUtils.OpenItemNewsHandle(c, 2, articleItem, CatalogItem(), 0, true)
        }

        override fun updateDrawState(ds: TextPaint?) {
            // The label is drawn without an underline, in the same color used to tint the icon.
            ds!!.isUnderlineText = false
            ds.color = 0xffea413c.toInt()
        }

    }
}
