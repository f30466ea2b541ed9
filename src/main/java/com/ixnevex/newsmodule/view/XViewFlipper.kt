/*
 * Extends `ViewFlipper` and mostly forwards calls straight to it. `showNext` is gated so the
 * flipper advances only while shown with part of it visible on screen. `setDisplayedChild` and
 * `onLayout` both compute the wrapped index of the displayed child and log each child against it.
 * `onLayout` also hides every non-displayed child still running the out animation.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ViewFlipper

class XViewFlipper(context: Context?,attributeSet: AttributeSet?) :ViewFlipper(context, attributeSet) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun stopFlipping() {
        super.stopFlipping()
    }

    override fun removeViewInLayout(view: View?) {
        super.removeViewInLayout(view)

    }

    override fun showPrevious() {
        super.showPrevious()

    }

    override fun removeViews(start: Int, count: Int) {
        super.removeViews(start, count)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setOutAnimation(outAnimation: Animation?) {
        super.setOutAnimation(outAnimation)
    }

    override fun setOutAnimation(context: Context?, resourceID: Int) {
        super.setOutAnimation(context, resourceID)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun setFlipInterval(milliseconds: Int) {
        super.setFlipInterval(milliseconds)
    }

    override fun isFlipping(): Boolean {
        return super.isFlipping()
    }

    override fun removeView(view: View?) {
        super.removeView(view)
    }

    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        super.removeViewsInLayout(start, count)
    }

    override fun startFlipping() {
        super.startFlipping()
    }

    override fun setDisplayedChild(whichChild: Int) {
        // The wrapped index only drives the logging loop. For example, with 3 children, 3 becomes
        // 0 and -1 becomes 2. `super` still receives the original `whichChild`.
        val childCount = childCount
        var realChild = whichChild

        if (realChild >= childCount) {
            // Wrap to the first view
            realChild = 0
        } else if (realChild < 0) {
            // Wrap to the last view
            realChild = childCount - 1
        }
        val f = focusedChild
        for (childindex in 0 until childCount) {
            val c = getChildAt(childindex)
            realChild.let {
                if (childindex == it) {
                    Log.w("FUCK", "current   : $childindex")
                    // `return@let` ends only this iteration's lambda, so the loop goes on to the
                    // next child.
                    return@let
                } else {
                    Log.w("FUCK", "other  childindex: $childindex")
                }
            }
        }

        super.setDisplayedChild(whichChild)
        val xandy = IntArray(2)
        getLocationOnScreen(xandy)
    }

    /**
     * When the flipper is not shown, or no part of it falls inside a screen-sized rectangle, the
     * call is dropped and the displayed child stays the same.
     */
    override fun showNext() {
        if (isShown) {
            val dm = this.context.resources.displayMetrics
            val width = dm.widthPixels
            val height = dm.heightPixels
            val r = Rect(0, 0, width, height)
            // `getLocalVisibleRect` overwrites `r` with the visible part and returns false when
            // nothing of the view is visible.
            if (getLocalVisibleRect(r)) {
                super.showNext()
            } else {
                return
            }
        }

    }

    override fun setAnimateFirstView(animate: Boolean) {
        super.setAnimateFirstView(animate)
    }

    /**
     * Runs after the normal layout, so visibility changes made here apply to children that were
     * just positioned.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        // Same wrap as in `setDisplayedChild`, applied to the index the flipper currently reports.
        var realChild = displayedChild
        if (realChild >= childCount) {
            // Wrap to the first view
            realChild = 0
        } else if (realChild < 0) {
            // Wrap to the last view
            realChild = childCount - 1
        }
        val f = focusedChild
        for (childindex in 0 until childCount) {
            val c = getChildAt(childindex)
            realChild.let {
                if (childindex == it) {
                    Log.w("FUCK", "onLayout - childindex: $childindex")
                    return@let
                } else if (c.animation == outAnimation){
                    c.visibility = View.GONE
                }
                Log.w("FUCK", "onLayout  other  childindex: $childindex")
            }
        }
    }
}
