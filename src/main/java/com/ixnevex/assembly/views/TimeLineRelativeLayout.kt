/*
 * Lays children out like a RelativeLayout unless an ancestor carries a true isFromTimeLineNav tag;
 * in that case it reserves a left gap and draws a timeline marker in it. onMeasure first runs the
 * normal measure, then findParentInTimeLine walks up the parents once to set fuckFlag and
 * drawColor. With the flag set, onMeasure narrows each child by leftGap, onLayout shifts each
 * child's stored bounds right by the same amount, and onDrawForeground paints a vertical line plus
 * a filled circle with a white ring. The flag is only decided during measure, so layout and
 * drawing follow whatever that pass found.
 */
package com.ixnevex.assembly.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.ixnevex.assembly.util.Reflect
import com.ixnevex.assemblyl.R

open class TimeLineRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {


    var linePaint: Paint? = null
    var outterCirclePaint: Paint? = null
    var innerCirclePaint: Paint? = null
    var lineWith = 2f

    var leftGap = 0

    var circleTopOffset = 0

    var circleSize = 0

    var drawColor = 0

    /**
     * Makes the ancestor walk run at most once per instance, so a later move to another parent is
     * not rechecked.
     */
    var haveChecked = false

    /**
     * True once a tagged ancestor was found; switches measure, layout and drawing into timeline
     * mode.
     */
    var fuckFlag = false

    init {
        val resource = context.resources
        leftGap = resource.getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr)
        circleTopOffset = resource.getDimensionPixelOffset(R.dimen.dime_17dp)

        circleSize = resource.getDimensionPixelOffset(R.dimen.dime_tendp)

        drawColor = Color.RED
        // ViewGroups skip their own draw by default; clearing that flag lets onDrawForeground run.
        setWillNotDraw(false)
    }

    fun findParentInTimeLine() {
        // Before attachment there is nothing to walk, and returning before haveChecked is set lets
        // a later measure try again.
        if (this.parent == null) return
        if (!haveChecked) {
            haveChecked = true
            var parent = this.parent
            var inTimeLine = false
            while (parent != null && !inTimeLine) {
                val view = parent as? View
                if (view == null) {
                    Log.w("FUCK", "到头了")
                    return
                }
                try {
                    // A ComponentContainer ancestor ends the search with the flag off, even if a
                    // tagged view sits above it.
                    if (view.javaClass.simpleName.equals("ComponentContainer", true)) {
                        fuckFlag = false
                        return
                    }

                    val tag = view.getTag(R.id.isFromTimeLineNav)
                    if (tag != null && tag is Boolean)
                        inTimeLine = tag
                    if (inTimeLine) {
                        fuckFlag = true
                        // The marker colour comes from the same ancestor's timeLineColor tag, and
                        // postInvalidate redraws with it.
                        drawColor = view.getTag(R.id.timeLineColor) as Int
                        postInvalidate()
                        return
                    }

                    parent = view.parent
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!fuckFlag) {
            super.onLayout(changed, l, t, r, b)
        } else {
            val childCount = getChildCount()
            for (i in 0 until childCount) {
                val child = this.getChildAt(i)
                if (child.visibility != GONE) {
                    val layoutParams = child.layoutParams as LayoutParams
                    val create = Reflect.on(layoutParams)
                    // Reads the child bounds that RelativeLayout's own measure pass stored in the
                    // LayoutParams fields, since super.onLayout is skipped in this branch.
                    val rawLeft = (create.field("mLeft").get() as Number).toInt()
                    val rawTop = (create.field("mTop").get() as Number).toInt()
                    val rawRight = (create.field("mRight").get() as Number).toInt()
                    val rawBottom = (create.field("mBottom").get() as Number).toInt()

                    // Only the left edge moves, matching the narrower remeasure: with rawLeft 0,
                    // rawRight 300 and leftGap 24 the child spans 24 to 300, width 276.
                    child.layout(rawLeft + leftGap, rawTop, rawRight, rawBottom)

                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        findParentInTimeLine()
        if (!fuckFlag) return
        val childCount = getChildCount()
        for (i in 0 until childCount) {
            val child = this.getChildAt(i)
            // Forces each child to its measured width minus leftGap, e.g. 300 becomes 276 when
            // leftGap is 24, while keeping its measured height.
            child.measure(
                    MeasureSpec.makeMeasureSpec(child.measuredWidth - leftGap, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY))
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!fuckFlag) return
        /**
         * 画 线
         */
        if (linePaint == null) {
            // Paints are built on the first timeline draw and then reused, so they keep the
            // drawColor of that moment.
            linePaint = Paint().apply {
                color = drawColor
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = lineWith
            }
        }
        // With leftGap 24 and the default 2px stroke the line sits at x = 22, inside the reserved
        // gap.
        val lineX = leftGap.toFloat() - (linePaint!!.strokeWidth)
        canvas.drawLine(lineX, 0f, lineX, measuredHeight.toFloat(), linePaint)

        /**
         * 画 外圈
         */
        if (outterCirclePaint == null) {
            outterCirclePaint = Paint().apply {
                color = drawColor
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = circleSize.toFloat()
            }
        }
        // The filled circle, radius circleSize / 2, is centred on the line at circleTopOffset from
        // the top.
        canvas.drawCircle(lineX, circleTopOffset.toFloat(), circleSize / 2f, outterCirclePaint)
        /**
         * 画 内圈
         */
        if (innerCirclePaint == null) {
            innerCirclePaint = Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = 2f
            }
        }
        // A white 2px ring at half that radius sits inside the filled circle.
        canvas.drawCircle(lineX, circleTopOffset.toFloat(), circleSize / 4f, innerCirclePaint)
    }


}
