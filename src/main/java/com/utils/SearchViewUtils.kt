/*
 * Builds a search bar from a layout through the nested builder, wires its text, touch,
 * editor-action and icon listeners, and relays events to an OnSearchViewEventListener. Touching
 * the field opens a search mode: cursor, keyboard, clear icon, a frozen enclosing SBRecyclerView
 * and an optional overlay over the window. Submitting closes it; tapping the dimmed overlay
 * cancels it. The overlay is built once after the bar's first layout and repositioned on each
 * open. The last submitted text is kept so that cancelling restores it.
 */
package com.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixnevex.model.view.SBRecyclerView
import com.ixnevex.newsmodule.R

class SearchViewUtils private constructor() {

    var searchView: View? = null
        private set
        get() = field
    var imageStart: ImageView? = null
        private set
        get() = field
    var imageClose: ImageView? = null
        private set
        get() = field
    var searchEdit: EditText? = null
        private set
        get() = field
    /**
     * Text changes, searches and open/close go through this field; the start and close icon clicks
     * wired in build call the builder's listener instead, so replacing this field does not
     * redirect them.
     */
    var listenerOn: OnSearchViewEventListener? = null

    /**
     * Text of the last IME search action; cancelSearch writes it back into the field, and it stays
     * empty until the first search.
     */
    private var searchString = ""
    /**
     * Overlay added to the activity's decor view; it stays null until searchView first lays out
     * after a build that asked for it.
     */
    private var searchSuspensionView: View? = null

    /**
     * Runs from the field's touch listener for every motion event, so it can run several times per
     * gesture; searchEdit must already be set because of the non-null assertion below.
     */
    fun showRelativeSearch() {
        imageStart?.isClickable = false
        searchEdit?.isCursorVisible = true
        if (searchEdit!!.text.length > 0) {
            imageClose?.visibility = View.VISIBLE
        }
        searchEdit?.requestFocus()
        showKeyBoard()
        // The enclosing list is frozen before the overlay is measured against the bar's screen
        // position, and closeRelativeSearch unfreezes it.
        findSearchParent()?.isLayoutFrozen = true
        updateSearchViewSuspensionPosition()
        searchSuspensionView?.visibility = View.VISIBLE
        listenerOn?.onShowSearchRelativeView()
    }

    /**
     * Walks up from searchEdit through each parent until an SBRecyclerView or the root is reached,
     * returning null when the bar is not inside one.
     */
    private fun findSearchParent(): SBRecyclerView? {
        var viewParent: ViewParent? = searchEdit?.parent
        while (viewParent != null) {
            if (viewParent is SBRecyclerView) {
                break
            } else {
                viewParent = viewParent.parent
            }
        }
        if (viewParent != null) {
            return viewParent as SBRecyclerView
        } else {
            return null
        }
    }

    /**
     * Reverses showRelativeSearch but leaves the text untouched; it runs on an IME search and, via
     * cancelSearch, on a tap on the dimmed overlay.
     */
    fun closeRelativeSearch() {
        imageStart?.isClickable = true
        imageClose?.visibility = View.GONE
        searchEdit?.isCursorVisible = false
        closeKeyBoard()
        searchSuspensionView?.visibility = View.GONE
        findSearchParent()?.isLayoutFrozen = false
        listenerOn?.onCloseSearchRelativeView()
    }

    private fun closeKeyBoard() {
        val imm = searchView?.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token with flag 0, which hides the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(searchEdit!!.windowToken, 0)
    }

    private fun showKeyBoard() {
        val imm = searchView?.context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard as an implicit request, not one the user forced.
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Removes any earlier overlay, then waits for the bar's next layout so that its position and
     * height are known. The default top colour is fully transparent and the bottom one is
     * half-transparent black.
     */
    private fun buildSearchViewSuspension(activity: Activity, topColor: Int = 0x00000000, bottomColor: Int = Color.parseColor("#80000000")) {
        if (searchSuspensionView != null && searchSuspensionView!!.parent != null) {
            val parent = searchSuspensionView!!.parent as ViewGroup
            parent.removeView(searchSuspensionView)
        }
        searchView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                var layout: LinearLayout
                val decorView = activity.window.decorView

                // The vertical layout fills the decor view: a top strip as tall as the bar's
                // screen y, then a dimmed area starting one bar height lower. For example, with
                // the bar at y=200 and a height of 120, the strip covers 0–200 and the dim area
                // starts at 320, leaving the bar itself uncovered and touchable.
                layout = LinearLayout(activity)
                layout.orientation = LinearLayout.VERTICAL
                layout.setBackgroundColor(0x00000000)
                (decorView as ViewGroup).addView(layout, FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT))

                val viewTop = View(activity)
                // The empty click listener makes the top strip consume taps so that views beneath
                // it get none.
                viewTop.setOnClickListener {}
                viewTop.setBackgroundColor(topColor)
                val location = intArrayOf(0, 0)
                searchView?.getLocationOnScreen(location)
                layout.addView(viewTop, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, location[1]))
                val viewBottom = View(activity)
                viewBottom.setBackgroundColor(bottomColor)
                val layoutPara = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                layoutPara.topMargin = searchView!!.height
                viewBottom.setOnClickListener { cancelSearch() }
                layout.addView(viewBottom, layoutPara)
                searchSuspensionView = layout
                // Hidden until showRelativeSearch shows it.
                searchSuspensionView!!.visibility = View.GONE
                // Removing the listener makes this a one-shot build, so later layout passes do not
                // stack more overlays.
                searchView?.removeOnLayoutChangeListener(this)
            }
        })
    }

    /**
     * Recomputes both children from the bar's current position and height, since the bar may have
     * moved since the overlay was built; assigning layoutParams triggers a relayout. Does nothing
     * before the overlay exists.
     */
    fun updateSearchViewSuspensionPosition() {
        if (searchSuspensionView == null) return
        val layout = searchSuspensionView as LinearLayout
        val location = intArrayOf(0, 0)
        searchView?.getLocationOnScreen(location)
        layout.getChildAt(0).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, location[1])
        val layoutPara = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutPara.topMargin = searchView!!.height
        layout.getChildAt(1).layoutParams = layoutPara
    }

    fun cancelSearch() {
        // Restoring the text fires the text watcher, so listeners get onTextChange with the
        // restored query.
        searchEdit?.setText(searchString)
        searchEdit?.clearFocus()
        closeRelativeSearch()
    }


    /**
     * The setters only record options; build inflates the layout, finds the three child views,
     * wires every listener and optionally schedules the overlay.
     */
    class SearchViewBuilder(private val context: Context) {

        private var listenerOn: OnSearchViewEventListener? = null
        private var parent: ViewGroup? = null
        private var attentionParent: Boolean = false
        private var needSuspensionView: Boolean = false
        private var activity: Activity? = null
        private var topColor: Int = 0
        private var bottomColor: Int = 0

        /**
         * 设置搜索框的参数
         * @param parent 父类
         * @param attentionParent 是否关心其父类
         * @return builder SearchViewBuilder
         */
        fun setSearchParent(parent: ViewGroup, attentionParent: Boolean = false): SearchViewBuilder {
            this.parent = parent
            // Passed as attachToRoot to inflate; when it is true the returned searchView is the
            // parent itself rather than the inflated bar.
            this.attentionParent = attentionParent
            return this
        }

        /**
         * 设置搜索框相关动作的监听
         * @param listenerOn OnSearchViewEventListener
         * @return SearchViewBuilder
         */
        fun setSearchViewEventListener(listenerOn: OnSearchViewEventListener): SearchViewBuilder {
            this.listenerOn = listenerOn
            return this
        }

        /**
         * 设置是否需要占位布局
         * @param activity 上下文
         * @param needSuspensionView 是否需要
         * @param topColor 顶部布局颜色
         * @param bottomColor 底部布局颜色
         * @return builder SearchViewBuilder
         */
        fun needSuspensionView(activity: Activity, needSuspensionView: Boolean = false, topColor: Int = 0x00000000,
                               bottomColor: Int = Color.parseColor("#80000000")): SearchViewBuilder {
            this.activity = activity
            this.needSuspensionView = needSuspensionView
            this.topColor = topColor
            this.bottomColor = bottomColor
            return this
        }

        /**
         * 构建SearchView
         * @return SearchViewUtils
         */
        fun build(): SearchViewUtils {
            val searchViewUtils = SearchViewUtils()
            searchViewUtils.listenerOn = listenerOn
            searchViewUtils.searchView = LayoutInflater.from(context).inflate(R.layout.lib_search, parent, attentionParent)
            searchViewUtils.imageStart = searchViewUtils.searchView?.findViewById(R.id.image_start)
            searchViewUtils.imageStart?.setOnClickListener {
                listenerOn?.onStartImageClick()
            }
            searchViewUtils.imageClose = searchViewUtils.searchView?.findViewById(R.id.image_close)
            // Clearing the text triggers the watcher, which hides this icon and reports an empty
            // string.
            searchViewUtils.imageClose?.setOnClickListener {
                searchViewUtils.searchEdit?.setText("")
                listenerOn?.onCloseImageClick()
            }
            searchViewUtils.searchEdit = searchViewUtils.searchView?.findViewById(R.id.searchText)
            searchViewUtils.searchEdit?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Decides the clear icon's visibility from the field's current text on every
                    // change, including programmatic setText calls.
                    if (searchViewUtils.searchEdit!!.text.isEmpty()) {
                        //文本为空的时候将清空按钮隐藏
                        searchViewUtils.imageClose?.visibility = View.GONE
                    } else {
                        searchViewUtils.imageClose?.visibility = View.VISIBLE
                    }
                    searchViewUtils.listenerOn?.onTextChange(searchViewUtils.searchEdit!!.text.toString())
                }


                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
            // Returns false so the EditText still handles the touch itself, for focus and cursor
            // placement.
            searchViewUtils.searchEdit?.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    searchViewUtils.showRelativeSearch()
                    return false
                }
            })
            // Only the search action is consumed; the mode closes before the text is saved, and
            // the saved value is what a later cancel restores.
            searchViewUtils.searchEdit?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //监听回车键
                    searchViewUtils.closeRelativeSearch()
                    searchViewUtils.searchString = searchViewUtils.searchEdit?.text.toString()
                    searchViewUtils.listenerOn?.onSearch(searchViewUtils.searchString)
                    true
                } else false
            }
            // The overlay needs an Activity for its decor view, so without one it is skipped and
            // an error is logged.
            if (needSuspensionView) {
                if (activity != null)
                    searchViewUtils.buildSearchViewSuspension(activity = activity!!)
                else Log.e("SearchViewUtils", "needSuspensionView is true but activity is null")
            }
            return searchViewUtils
        }
    }

}
