/*
 * A ListView that uses a default item selector unless the layout sets listSelector, and that lets
 * several scroll listeners receive events at once. Each call to setOnScrollListener registers the
 * view itself as the real listener and stores the given listener in a sparse array. The two scroll
 * callbacks then pass every event on to all the stored listeners.
 */
package com.ixnevex.appfactory.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import com.ixnevex.assemblyl.R

/**
 * 常用的ListView
 */
class SBListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context, attrs, defStyleAttr), AbsListView.OnScrollListener {

    init {
        // This is -1 when attrs is null or the attribute is missing, and only then is the library
        // selector applied.
        val listSelectorValue = attrs?.getAttributeResourceValue(android.R.attr.listSelector, -1) ?: -1
        if (listSelectorValue == -1) {
            //没有自己设置
            selector = ContextCompat.getDrawable(context, R.drawable.listviewdefault_itemselector)
        }
    }

    /**
     * Keys are assigned in order 0, 1, 2 and so on, so each key equals its index. That lets the
     * loops below call get(i) with positions.
     */
    val scrollListeners = SparseArrayCompat<AbsListView.OnScrollListener?>(3)

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        val size = scrollListeners.size()
        for (i in 0 until size) {
            scrollListeners[i]?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        val size = scrollListeners.size()
        for (i in 0 until size) {
            scrollListeners[i]?.onScrollStateChanged(view, scrollState)
        }
    }

    override fun setOnScrollListener(l: AbsListView.OnScrollListener?) {
        super.setOnScrollListener(this)
        // A null or an already-stored listener is not added, but the view still installs itself
        // with super, so earlier listeners keep getting events.
        if (scrollListeners.indexOfValue(l) == -1 && l != null) {
            scrollListeners.append(scrollListeners.size(), l)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, every stored listener is dropped, so listeners must be registered again
        // if the view is reattached. New keys start from 0 again.
        scrollListeners.clear()
    }

    override fun setDivider(divider: Drawable?) {
        super.setDivider(divider)
    }

    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(height)
    }

    override fun setHeaderDividersEnabled(headerDividersEnabled: Boolean) {
        super.setHeaderDividersEnabled(headerDividersEnabled)
    }

    override fun setFooterDividersEnabled(footerDividersEnabled: Boolean) {
        super.setFooterDividersEnabled(footerDividersEnabled)
    }
}
