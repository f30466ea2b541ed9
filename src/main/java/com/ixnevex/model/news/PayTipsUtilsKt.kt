/*
 * Builds article titles with a tip label in front when the article has a goodsID, either set on a
 * TextView directly or returned as a CharSequence. Without a goodsID only the title is used;
 * otherwise the tip is prepended and its range alone gets a rounded background span and a pixel
 * text size.
 */
@file:JvmName("PayTipsUtilsKt")

package com.ixnevex.model.news

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.ixnevex.model.R
import com.ixnevex.reslib.util.RadiusBackgroundSpan

fun TextView.payTips(tip: CharSequence, articleItem: ArticleItem, tipTextSize: Float, radius: Int) {
    if (articleItem.goodsID.isNullOrEmpty()) {
        text = articleItem.title
    } else {
        var title = articleItem.title ?: ""
        var titleWithTips: CharSequence = "$tip$title"
        val ssb = SpannableStringBuilder(titleWithTips)
        // With tip "Pay" and title "News" the text is "PayNews" and both spans cover indices 0 to
        // 3, the tip only; the badge height comes from pay_mark_height.
        ssb.setSpan(RadiusBackgroundSpan(context, 0xfff49525.toInt(), Color.WHITE, radius, context.resources.getDimensionPixelSize(R.dimen.pay_mark_height)), 0, tip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 字体大小
        ssb.setSpan(AbsoluteSizeSpan(tipTextSize.toInt()), 0, tip.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        text = SpannableStringBuilder().append(ssb)
    }
}

fun ArticleItem.payTips(context: Context, tip: CharSequence, tipTextSize: Float, radius: Int): CharSequence {
    return if (this.goodsID.isNullOrEmpty()) {
        try {
           this.title ?: ""
        }catch (e:Exception){
           ""
        }
    } else {
           SpannableStringBuilder().append(SpannableStringBuilder(
                    "$tip${this.title ?: ""}").apply {
                setSpan(RadiusBackgroundSpan(context, 0xfff49525.toInt(), Color.WHITE, radius,
                                             context.resources.getDimensionPixelSize(R.dimen.pay_mark_height)), 0, tip.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // tipTextSize is truncated to whole pixels, and inclusive bounds let text inserted
                // at the tip's edges take that size too.
                setSpan(AbsoluteSizeSpan(tipTextSize.toInt()), 0, tip.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            })
    }

}
