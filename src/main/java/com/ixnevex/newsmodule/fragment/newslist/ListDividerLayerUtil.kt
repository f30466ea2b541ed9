/*
 * Builds a divider Drawable for the news list: a bitmap as wide as the list and one dimen1 tall.
 * It holds a short mark in the caller's colour near the left margin, then a grey 0xFFCCCCCC line
 * that runs to within the same inset of the right edge. Both strokes use one offset, the list side
 * margin minus the stroke width.
 */
package com.ixnevex.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

@JvmOverloads
fun generateDividerDrawable(context: Context, listWidth: Int, color: Int = Color.RED, dotWith: Int = 2): Drawable {
    // The height uses the truncated int from getDimensionPixelOffset, while the strokes end at the
    // float getDimension of the same resource.
    val bitmap = Bitmap.createBitmap(
        listWidth,
        context.resources.getDimensionPixelOffset(com.ixnevex.newsmodule.R.dimen.dimen1),
        Bitmap.Config.ARGB_8888
    )

    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)

    val mCanvas = Canvas(bitmap)

    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.ADD)

    val mPaint = Paint()

    mPaint.color = color
    mPaint.isFilterBitmap = true
    mPaint.style = Paint.Style.FILL
    mPaint.strokeWidth = dotWith.toFloat()
    mPaint.isAntiAlias = true

    // Shared horizontal offset: a 16 px margin with dotWith 2 gives 14, so the mark sits at x=14
    // and the grey line runs from x=28 to listWidth-14.
    val dispose = (context.resources.getDimension(com.ixnevex.newsmodule.R.dimen.appfactory_liststyle_marginlr) - dotWith)

    mCanvas.drawLine(
        dispose,
        0F,
        dispose,
        context.resources.getDimension(com.ixnevex.newsmodule.R.dimen.dimen1),
        mPaint
    )

    val paint = Paint()
    val longColor = 0xFFCCCCCC
    paint.color = longColor.toInt()
    paint.isFilterBitmap = true
    paint.style = Paint.Style.FILL
    paint.strokeWidth = dotWith.toFloat()
    paint.isAntiAlias = true

    mCanvas.drawLine(
        dispose * 2,
        0F,
        listWidth - dispose,
        context.resources.getDimension(com.ixnevex.newsmodule.R.dimen.dimen1),
        paint
    )

    bitmapDrawable.draw(mCanvas)
    return bitmapDrawable
}
