/*
 * Shows a poster image loaded by URL and overlays text, image and QR-code children on it at
 * positions taken from `pointView`. `loadPosterImage` clears the view and hands the URL to
 * `GlideUtils` with this view as listener. The resulting drawable reaches `showPoster`, which
 * scales it to fit the parent and adds it as `bgImage`. `showPosterView` then scales every point's
 * corners by the same `scaleValue` and adds one child per point. `onLayout` places those tagged
 * children relative to `bgImage` and trims text to its box. `pointView` must be set before the
 * drawable arrives, because it is read only at that moment.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.QRCodeUtil
import com.ixnevex.newsmodule.R
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PosterShareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : RelativeLayout(context, attributeSet, def), GlideUtils.GlideLoadListener {
    /**
     * Keeps the last drawable passed to `showPoster`.
     */
    var posterDrawable: Drawable? = null
    /**
     * Its left and top edges are the origin that `onLayout` adds to every overlay's coordinates.
     */
    var bgImage: ImageView? = null

    /**
     * A null drawable is ignored, so the view stays empty after `loadPosterImage` cleared it.
     */
    override fun success(drawable: Drawable?) {
        // GlideUtils reports on Glide's own thread; the views are built on the UI thread.
        drawable?.let { post { showPoster(it) } }
    }

    /**
     * For example, with a 2000x1500 drawable in a 1000x2000 parent, only the width exceeds it, so
     * `scaleValue` becomes 1000/2000 = 0.5 and the image is sized 1000x750.
     */
    private fun showPoster(drawable: Drawable) {
        drawable.let {
            removeAllViews()
            val ww = drawable.intrinsicWidth
            val hh = drawable.intrinsicHeight
            posterDrawable = drawable
            bgImage = createImageView()
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.addRule(CENTER_IN_PARENT)

            // The view must already be attached to a measured `ViewGroup`, since a null parent
            // makes this cast throw.
            val measuredWidth = (parent as ViewGroup).measuredWidth
            val measuredHeight = (parent as ViewGroup).measuredHeight
            // When both sides overflow, the height ratio decides; when neither does, `scaleValue`
            // keeps the 1 set by `loadPosterImage`.
            if (hh > measuredHeight && ww > measuredWidth) {
                scaleValue = measuredHeight * 1.0f / hh
            } else if (hh > measuredHeight) {
                scaleValue = measuredHeight * 1.0f / hh
            } else if (ww > measuredWidth) {
                scaleValue = measuredWidth * 1.0f / ww
            }
            params.width = (ww * scaleValue).toInt()
            params.height = (hh * scaleValue).toInt()
            bgImage!!.setImageDrawable(drawable)
            addView(bgImage!!, params)
            // Must run after `scaleValue` is final, because overlay coordinates are multiplied by
            // it.
            showPosterView()
            setOnClickListener {

            }
        }
    }

    fun showPosterView() {
        pointView?.let {
            it.forEach {
                // Corners are overwritten in place, so the stored points hold scaled values from
                // here on. For example, at 0.5, (100,200)-(300,260) becomes (50,100)-(150,130),
                // giving a 100x30 box.
                it.tlP.x = (scaleValue * it.tlP.x).toInt()
                it.tlP.y = (scaleValue * it.tlP.y).toInt()
                it.brP.x = (scaleValue * it.brP.x).toInt()
                it.brP.y = (scaleValue * it.brP.y).toInt()

                val ww = it.brP.x - it.tlP.x
                val hh = it.brP.y - it.tlP.y
                val params = LayoutParams(ww, hh)

                // Types 2 and 4 are text, 1 is an image url, 3 is a QR code
                if (it.type == 2 || it.type == 4) {
                    val textView = createTextView()
                    // This tag is how `onLayout` tells overlays from `bgImage`, which has none.
                    textView.setTag(R.id.recyclerItemData, it)
                    textView.text = it.value
                    if (it.type == 2) {
                        textView.gravity = Gravity.END
                        textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimension(R.dimen.sp_18)
                        )
                    } else {
                        textView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimension(R.dimen.sp_12)
                        )
                    }
                    textView.maxHeight = params.height
                    addView(textView, params)
                } else if (it.type == 1) {
                    val imageView = createImageView()
                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    imageView.setTag(R.id.recyclerItemData, it)
                    addView(imageView, params)
                    // The listener may be called off the UI thread, so the drawable is applied
                    // through `post` on the image view.
                    GlideUtils.loadUrl(
                        it.value,
                        context,
                        true,
                        object : GlideUtils.SimpleGlidelistener() {
                            override fun success(drawable: Drawable?) {
                                super.success(drawable)
                                imageView.post { imageView.setImageDrawable(drawable) }
                            }
                        })
                } else if (it.type == 3) {
                    val imageView = createImageView()
                    imageView.setTag(R.id.recyclerItemData, it)
                    addView(imageView, params)

                    // The QR bitmap is generated in the background at the box's pixel size, then
                    // set back on the UI thread.
                    doAsync {
                        val bmp =
                            QRCodeUtil.createQRImage(it.value, params.width, params.height, null)
                        uiThread {
                            imageView.setImageBitmap(bmp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Boxes in the drawable's unscaled pixel space, read once per loaded image by
     * `showPosterView`.
     */
    var pointView: List<PointView>? = null
    var url: String? = null
    override fun failed() {

    }

    override fun success() {

    }

    /**
     * The result arrives through `success(drawable)`. Resetting `scaleValue` here ensures a new
     * poster that fits is not scaled by the previous ratio.
     */
    fun loadPosterImage(url: String = "https://img.zcool.cn/community/01075c5a71ac12a80120a1235b8390.jpg@1280w_1l_2o_100sh.jpg") {
        removeAllViews()
        this.url = url
        scaleValue = 1f
        GlideUtils.loadUrl(url, context, true, this)
    }

    /**
     * Stays 1 when the poster fits inside the parent, and is reset to 1 on each load.
     */
    var scaleValue: Float = 1f
    /**
     * Runs the normal layout first, then moves each tagged child to its scaled box.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (visibility == View.GONE) {
            return
        }
        val childCount = childCount
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            val pointView: PointView = childAt.getTag(R.id.recyclerItemData) as PointView? ?: continue
            if (childAt.visibility == View.GONE) {
                continue
            }
            // With no `bgImage`, the boxes are placed relative to this view's own top-left corner.
            val left: Int = (bgImage?.left ?: 0) + pointView.tlP.x
            val top: Int = (bgImage?.top ?: 0) + pointView.tlP.y
            val right: Int = (bgImage?.left ?: 0) + pointView.brP.x
            val bottom: Int = (bgImage?.top ?: 0) + pointView.brP.y

            childAt.layout(
                left,
                top,
                right,
                bottom
            )


            if (childAt is TextView) {
                val textView: TextView = childAt

                val layout = textView.layout

                val lineCount = textView.lineCount

                for (line in 0 until lineCount) {
                    val lineBottom = layout.getLineBottom(line)
                    if (lineBottom < bottom - top) {
                        continue
                    }
                    if (line > 0) {
                        textView.maxLines = line
                    } else {
                        textView.maxLines = 1
                    }
                    break
                }

                Log.w("FUCK", "childView:${childAt}")
            }
        }
    }

    /**
     * End ellipsizing makes text cut by the `maxLines` trimming in `onLayout` end with an
     * ellipsis.
     */
    fun createTextView(): TextView {
        val textView = TextView(context)
        textView.setTextColor(Color.BLACK)
        textView.ellipsize = TextUtils.TruncateAt.END
        return textView
    }

    /**
     * `FIT_XY` stretches the drawable to the params the caller gives; type 1 images switch to
     * `FIT_CENTER`.
     */
    fun createImageView(): ImageView {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return imageView
    }
}
