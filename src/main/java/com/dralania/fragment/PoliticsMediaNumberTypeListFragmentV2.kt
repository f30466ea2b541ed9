/*
 * Shows a list of authors that can be filtered by tag tabs and a search box, and returns the
 * author the user taps to the calling activity as a result. After setup, initOther asks the
 * Presenter to load the tag groups. A successful load fills the tab titles, selects the first tag
 * and starts a refresh. The refresh result comes back through onRefreshSuccess or onRefreshFailed,
 * which fill the adapter or show the empty state. Tab clicks and search submissions write tagId
 * and searchString into the Presenter and refresh again. Load more is turned off, so every result
 * replaces the whole list.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.dralania.adapter.PoliticsMediaNumberRecyclerAdapterV2
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.dralania.model.filter.PoliticsAuthorItem
import com.dralania.view.AppFactoryMagicIndicator
import com.ixnevex.newsmodule.R
import com.utils.OnSearchViewEventListener
import com.utils.SearchViewUtils

import net.lucode.hackware.magicindicator.FragmentContainerHelper

class PoliticsMediaNumberTypeListFragmentV2 : BaseRefreshFragment<Presenter, AuthorListResult, PoliticsAuthorItem>(), RefreshView {

    companion object {
        /**
         * Extra key for the tapped author in the result intent, so callers read the result under
         * this key.
         */
        val SELECT_MEDIA_TYPE = "select_media_type"
    }

    private var appFactoryMagicIndicator: AppFactoryMagicIndicator? = null

    private var helper: FragmentContainerHelper? = null

    /**
     * Kept from the last successful tag load. The title click handler maps a tab position to a tag
     * id through it and ignores clicks while it is null.
     */
    private var classifyData: PoliticsMediaNumberTypeGroupListData? = null

    private var searchViewUtils :SearchViewUtils?=null

    /**
     * context!! throws if the fragment is not attached when the adapter is created.
     */
    override fun getAdapter(): PoliticsMediaNumberRecyclerAdapterV2 = PoliticsMediaNumberRecyclerAdapterV2(context!!)

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    override fun getPresenter(): Presenter = Presenter(this)

    override fun getLayoutResID(): Int = R.layout.fragment_politics_media_number_type

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {

    }

    /**
     * Titles are mapped in meta order, so tab n matches meta[n]. Reading meta[0] relies on the
     * Presenter calling this only when meta is non-empty. The refresh then loads authors for that
     * first tag.
     */
    override fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData) {
        this.classifyData = classifyData
        val  list = ArrayList<String>()
        classifyData.data.meta.mapTo(list){it.authorTagName}
        appFactoryMagicIndicator?.setTitles(list)
        getP()?.tagId = classifyData.data.meta[0].authorTagId
        getP()?.refresh()
    }

    override fun onGetClassifyFailed(data: Any?) {
        // A failed tag load shows the no-content state, and no author list is requested after it.
        showStateView(BaseRefreshFragment.TYPE_NO_CONTENT, false)
    }

    /**
     * The new items replace the adapter's contents instead of being appended, which fits the
     * disabled load more in initView.
     */
    override fun onRefreshSuccess(data: AuthorListResult) {
        val list = ArrayList<PoliticsAuthorItem>()
        list.addAll(data.data.meta)
        baseAdapter?.setListData(list)
        smartRefreshLayout?.finishRefresh()
        closeStateView()
    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        showStateView(BaseRefreshFragment.TYPE_NO_CONTENT, false)
    }

    override fun onLoadMoreFailed(data: Any?) {
    }

    override fun onLoadMoreSuccess(data: AuthorListResult) {
    }


    override fun initView() {
        super.initView()
        // A tap returns the item with RESULT_OK and closes the host activity. The item is cast to
        // Parcelable, so a null item is put as a null extra.
        baseAdapter?.itemClickListener = object : BaseAdapter.OnItemClickListener<PoliticsAuthorItem> {
            override fun onItemClick(clickView: View, position: Int, data: PoliticsAuthorItem?, adapter: BaseAdapter<PoliticsAuthorItem>) {
                val intent = Intent()
                intent.putExtra(SELECT_MEDIA_TYPE, data as Parcelable?)
                activity?.setResult(Activity.RESULT_OK,intent)
                activity?.finish()
            }
        }
        appFactoryMagicIndicator = findViewById(R.id.table) as AppFactoryMagicIndicator?
        appFactoryMagicIndicator?.onTitleClickListener = object : AppFactoryMagicIndicator.OnTitleClickListener {
            override fun onTitleClick(position: Int, title: String?) {
                // Clearing both the visible search text and searchString means a new tab lists all
                // of its authors, not only those matching the previous query. Example: query "li"
                // on tab 0, then tapping tab 2 sends only tag_id for meta[2].
                classifyData?.let {
                    helper?.handlePageSelected(position)
                    getP()?.tagId = it.data.meta[position].authorTagId
                    searchViewUtils?.searchEdit?.setText("")
                    getP()?.searchString = ""
                    getP()?.refresh()
                }
            }
        }
        // The helper keeps the indicator's selected tab in step with the clicked position through
        // handlePageSelected.
        helper = FragmentContainerHelper(appFactoryMagicIndicator)
        // The loading state stays until a refresh succeeds and closes it, or a failure callback
        // replaces it with the no-content state.
        showStateView(BaseRefreshFragment.TYPE_LOADING, false)
        smartRefreshLayout?.setEnableLoadMore(false)

        initSearch()
    }

    /**
     * Needs both context and activity attached, because both are dereferenced with !!.
     */
    private fun initSearch() {
        val searchLayout = findViewById(R.id.frame_content) as FrameLayout
        searchViewUtils = SearchViewUtils.SearchViewBuilder(context!!)
                .setSearchParent(searchLayout)
                .setSearchViewEventListener(object : OnSearchViewEventListener {
                    override fun onStartImageClick() {

                    }

                    // The search text is combined with the current tagId in refresh, so a search
                    // stays inside the selected tab.
                    override fun onSearch(searchText: String) {
                        getP()?.searchString = searchText
                        getP()?.refresh()
                    }

                    override fun onTextChange(content: String) {

                    }

                    override fun onCloseImageClick() {

                    }

                    override fun onShowSearchRelativeView() {

                    }

                    override fun onCloseSearchRelativeView() {
                    }
                }).needSuspensionView(activity!!,true).build()

        // Sets the start margin of the search area to zero. This assumes its parent is a
        // LinearLayout, or the cast fails.
        searchViewUtils!!.searchView!!.findViewById<View>(R.id.linear_search_area).let {
            val param = it.layoutParams as LinearLayout.LayoutParams
            param.marginStart = 0
            it.layoutParams = param
        }

        searchViewUtils?.searchEdit?.hint="融媒号搜索"
        searchViewUtils?.imageStart?.visibility = View.GONE
        // Index 0 puts the search view before the existing children of frame_content. Its width is
        // then set to the full screen width in pixels.
        searchLayout.addView(searchViewUtils!!.searchView,0)
        val param=searchViewUtils?.searchView!!.layoutParams
        param.width = resources.displayMetrics.widthPixels
        searchViewUtils?.searchView?.layoutParams = param
    }

    override fun initOther() {
        super.initOther()
        // start only loads the tag groups. The author list loads after that succeeds, through
        // onGetClassifySuccess.
        getP()?.start()
    }



}
