/*
 * Shows a paged list of politics items for one of three hosts: a media-author page, the user
 * centre, or the general list, where a search header with sort tabs and a filter button leads the
 * list. A refresh goes through onRefresh. In the author context it goes straight to refresh();
 * otherwise it goes through the base class, and success() handles page-1 extras before calling
 * refresh(). refresh() asks the controller for a page using the shared state pageIndex,
 * currentCondition, orderField, userId and currentSearchTitle. The controller answers through
 * getPoliticListResult or getPoliticListError, which fill the adapter and close the refresh and
 * load-more indicators. onCreate must read the host flags before any context check, and initOther
 * sets the controller before its autoRefresh triggers a request.
 */
package com.dralania.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.app.user.model.UserInfo
import com.dralania.activity.PoliticsFilterActivity
import com.dralania.activity.PoliticsListActivity
import com.dralania.adapter.PoliticsListAdapter
import com.dralania.controller.IPoliticListController
import com.dralania.controller.PoliticsListController
import com.dralania.controller.PoliticsListListener
import com.dralania.model.list.PoliticListListResult
import com.dralania.model.list.PoliticsListItem
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.ixnevex.model.news.ArticleListDataWithAdv
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.nav2.RecyclerListFragmentDataFromContentList
import com.lanmelor.details.MediaAuthorDetailActivity
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 政务综合列表页
 */
class PoliticsListFragment : RecyclerListFragmentDataFromContentList<ArticleListDataWithAdv, PoliticsListAdapter>(),
    PoliticsListListener {

    /**
     * List row for the search header, with content type 3; a new instance is put first on page 1
     * of every result and error in the general-list context.
     */
    inner class TopSearchItemData : PoliticsListItem() {

        val fragment: PoliticsListFragment
            get() = this@PoliticsListFragment

        override fun getContentType(): Int {
            return 3
        }

        /**
         * Builds the header's tabs the same way initView does, but on the row's own view, then
         * restores the tab saved in topSearchItemDataSelectIndex so a rebuilt header keeps its
         * selection.
         */
        fun initEvent(rootView: View) {
            table = rootView.findViewById(R.id.table)
            if (this@PoliticsListFragment.table != null) {
                politicsFilter = rootView.findViewById(R.id.politicsFilter)
                politicsFilter?.setOnClickListener(TopSearchFilterClickListener(this, rootView))
                val kNavigator = CommonNavigator(activity)
                helper = FragmentContainerHelper(this@PoliticsListFragment.table)
                kNavigator.adjustMode = true
                // With a three-name array [A, B, C], the general list keeps [A, B] and the author
                // context keeps [A, C].
                val stringArray = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
                // Drop the tab that does not apply to the current context
                if(!isInMediaAuthorActivity()){
                    stringArray.removeAt(stringArray.size - 1)
                }else{
                    stringArray.removeAt(stringArray.size - 2)
                }
                kNavigator.adapter = TopSearchSortNavigatorAdapter(stringArray, this, rootView)
                this@PoliticsListFragment.table?.navigator = kNavigator
            }
            if (this@PoliticsListFragment.table != null) {
                val navigator = this@PoliticsListFragment.table!!.navigator
                navigator?.onPageSelected(topSearchItemDataSelectIndex)
            }
            // Height left under the header, e.g. a recycler 1200 px high with a 300 px header
            // gives 900; EmptySearchItemData rows take this value.
            emptySearchItemHeight = recyclerView.height - rootView.height
        }

        /**
         * The title is read by refresh(); onRefresh re-enables load-more before the new request.
         */
        fun doSearch(searchText: String) {
            currentSearchTitle = searchText
            onRefresh(refreshLayout)
        }

    }

    /**
     * Filler row, with content type 4, added under the header when page 1 has no other items.
     */
    inner class EmptySearchItemData : PoliticsListItem() {
        var height: Int = 0
        override fun getContentType(): Int {
            return 4
        }
    }

    var topSearchItemDataSelectIndex = 0
    var currentSearchTitle: String? = null
    /**
     * "-1" means no filter and is sent to the controller as an empty string.
     */
    var currentCondition = "-1"
    var userId: String? = null
    var emptySearchItemHeight: Int = 0
    /**
     * Read from the arguments in onCreate; it changes isInMediaAuthorActivity, the header logic
     * and how userId is chosen.
     */
    var fromeUserCenter = false
    var politicsFilter: View? = null
    var table: MagicIndicator? = null
    var helper: FragmentContainerHelper? = null
    var controller: IPoliticListController? = null

    /**
     * Set in success(); when true, an empty page 1 closes the state view instead of showing the
     * no-content view.
     */
    private var haveComponent: Boolean = false

    var mediaAuthorId: String? = null
    var authorName = ""
    var orderField = "pushTime"

    companion object {
        const val FROM_USER_CENTER = "FROM_USER_CENTER"
        const val MEDIA_AUTHOR_NAME = "MEDIA_AUTHOR_NAME"
        const val CONTROLLER = "CONTROLLER"

        /**
         * mediaAuthorId 媒体号的Id
         * fromUserCenter 是否从个人中心里面跳过来的
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            mediaAuthorId: String? = null,
            mediaAuthorName: String? = null,
            fromUserCenter: Boolean = false,
            controller: IPoliticListController? = null
        ): PoliticsListFragment {
            // The author id is stored under the literal key "CURRENT_AUTHORID", which initOther
            // reads back; putParcelable accepts the controller only because IPoliticListController
            // is a Parcelable type.
            val fragment = PoliticsListFragment()

            val bundle = Bundle()
            bundle.putString("CURRENT_AUTHORID", mediaAuthorId)
            bundle.putString(MEDIA_AUTHOR_NAME, mediaAuthorName)
            bundle.putBoolean(FROM_USER_CENTER, fromUserCenter)
            bundle.putParcelable(CONTROLLER, controller)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun createReceiver(): ArticleListDataWithAdv {
        return ArticleListDataWithAdv()
    }

    override fun getPoliticListResult(result: PoliticListListResult) {
        // Because the header is added before the emptiness check below, page 1 in the general list
        // is never empty on that check.
        if (pageIndex == 1 && !isInMediaAuthorActivity() && !fromeUserCenter) {
            // The search header is always the first item of the first page
            result.data?.run {
                if (meta == null) {
                    meta = mutableListOf()
                }
                meta.add(0, TopSearchItemData())
            }
        }
        // On page 1 this branch returns early; on later pages it falls through, so an empty meta
        // is still appended and paging still runs.
        if (!result.isState || result.data?.meta?.isEmpty() == true) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()

            recyclerView.notifyDataSetChanged()
            if (pageIndex == 1) {
                if (!haveComponent)
                    showStateView(TYPE_NO_CONTENT, false)
                else {
                    closeStateView()
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                return
            }
        }
        // One item on page 1 is just the header in the general list, so the filler is added there;
        // in every context load-more is turned off.
        if (result.data?.meta?.size == 1 && pageIndex == 1) {
            if (!isInMediaAuthorActivity() && !fromeUserCenter) {
                if (result.data?.meta == null) {
                    result.data?.meta = mutableListOf()
                }
                result.data?.meta?.add(EmptySearchItemData()?.apply { height = emptySearchItemHeight })
            }
            refreshLayout.setEnableLoadMore(false)
        }
        result.data?.let { adata ->
            adata.meta?.let { ldata ->
                if (pageIndex == 1) {
                    // Page 1 replaces the adapter data; later pages append to it.
                    recyclerAdapter.data = ldata

                    if (recyclerAdapter?.data?.isEmpty() == true) {
                        showStateView(TYPE_NO_CONTENT, false)
                    } else {
                        closeStateView()
                    }
                    recyclerView.notifyDataSetChanged()
                } else {
                    recyclerAdapter.data.addAll(ldata)
                    recyclerView.notifyDataSetChanged()
                }
            }
        }

        // When paging is present, it decides whether more pages exist, e.g. currentPage 3 of
        // lastPage 3 gives no-more-data; the return skips the fallback below.
        result.data?.paging?.let {
            refreshLayout.finishRefresh()
            if (it.lastPage == it.currentPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }
            return
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh()
        } else {
            refreshLayout.finishLoadMore()
        }
    }

    override fun getPoliticListError(msg: String) {

        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // In the general list, a failed first page still shows the header plus filler so the
        // search stays usable, and both pull gestures are turned off.
        if (pageIndex == 1 && !isInMediaAuthorActivity() && !fromeUserCenter) {
            val searchListData = mutableListOf<PoliticsListItem>()
            searchListData.add(TopSearchItemData())
            searchListData.add(EmptySearchItemData().apply { height = emptySearchItemHeight })
            recyclerAdapter.data.clear()
            recyclerAdapter.data.addAll(searchListData)
            recyclerView.notifyDataSetChanged()
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setEnableRefresh(false)
        } else if (recyclerAdapter?.data?.isEmpty() == true) {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        } else {
            showStateView(TYPE_NO_CONTENT, false)
        }
        // onLoadMore increments pageIndex before requesting, so this step-back makes the next
        // load-more ask for the same page again.
        if (pageIndex > 1) {
            pageIndex--
        }
    }

    override fun getLayoutResID() =
        if (isInMediaAuthorActivity())
            R.layout.author_fragment_politics_list
        else
            R.layout.fragment_politics_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags must be set before any isInMediaAuthorActivity call, which depends on
        // fromeUserCenter.
        fromeUserCenter = fragmentArguments.getBoolean(FROM_USER_CENTER, false)
        fragmentArguments.getString(MEDIA_AUTHOR_NAME, "")?.let { authorName = it }
    }

    override fun initOther() {
        super.initOther()
        // Falls back to PoliticsListController when no controller was passed; this must happen
        // before autoRefresh so refresh() has a controller to call.
        controller = fragmentArguments.getParcelable<Parcelable>(CONTROLLER) as IPoliticListController?
            ?: PoliticsListController()
        mediaAuthorId = fragmentArguments.getString("CURRENT_AUTHORID", null)
        recyclerAdapter.fromUserCenter = fromeUserCenter
        refreshLayout.autoRefresh()
    }

    override fun initView() {
        super.initView()
        recyclerView.setNestedScrollingEnabled(true)
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        // Shows the loading state view while the separate loadingView is hidden; tapping the image
        // retries unless a load is already running.
        showStateView(TYPE_LOADING, false)
        loadingView?.visibility = View.GONE
        loadingImage.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }
        table = mRootView.findViewById(R.id.table)
        if (table != null) {
            politicsFilter = mRootView.findViewById(R.id.politicsFilter)
            politicsFilter?.setOnClickListener {
                // Request code 28 is matched in onActivityResult; the last argument is true unless
                // the host is MediaAuthorDetailActivity.
                PoliticsFilterActivity.startActivityForResult(
                    activity!!,
                    28, currentCondition, userId,
                    activity !is MediaAuthorDetailActivity
                )
            }
            val kNavigator = CommonNavigator(activity)
            helper = FragmentContainerHelper(table)
            kNavigator.adjustMode = true
            val stringArray = activity!!.resources.getStringArray(R.array.politics_table_names).toMutableList()
            // Drop the tab that does not apply to the current context
            if(!isInMediaAuthorActivity()){
                stringArray.removeAt(stringArray.size - 1)
            }else{
                stringArray.removeAt(stringArray.size - 2)
            }
            kNavigator.adapter = PoliticsSortNavigatorAdapter(stringArray, this)
            this.table?.navigator = kNavigator
        }

        loadingView?.visibility = View.GONE
        loadingImage.setOnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                onRefresh(refreshLayout)
            }
        }
    }

    /**
     * True for MediaAuthorDetailActivity, or for PoliticsListActivity when not opened from the
     * user centre; false while no activity is attached.
     */
    fun isInMediaAuthorActivity(): Boolean {
        return activity != null &&
                (activity is MediaAuthorDetailActivity ||
                        (!fromeUserCenter && activity is PoliticsListActivity))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.setEnableLoadMore(true)
        // The author context skips the base refresh path and goes straight to page 1 through
        // refresh(), so success() and its component setup do not run there.
        if (isInMediaAuthorActivity()) {
            pageIndex = 1
            refresh()
        } else {
            super.onRefresh(refreshLayout)
        }
    }

    /**
     * Increment first; getPoliticListError undoes it on failure.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageIndex++
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.destory()
    }

    override fun success(data: ArticleListDataWithAdv?) {
        // Returns early when the callback arrives after the fragment has left its activity.
        activity ?: return
        if(isDetached) return
        if (pageIndex == 1) {
            // Only page 1 sets up the floating button from the raw JSON "data" object and reloads
            // the components.
            val dataObject = data?.orginData?.optJSONObject("data")
            if (FloatButtonGroup.haveFloatField(dataObject)) {
                initFloatWin(dataObject)
            } else {
                hideFloatWin()
            }
            // False only when componentItems is non-null and empty; a null list counts as having
            // components.
            haveComponent = (!(data?.componentItems?.size!=null && data.componentItems.size==0))
            try {
                addComponent(data?.componentItems)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        refresh()
    }

    fun refresh() {
        // Turns the "-1" sentinel into an empty condition for the controller.
        val politicsListCaBi = (if (currentCondition == "-1") "" else currentCondition)!!
        // User centre uses the logged-in user id, the author context uses mediaAuthorId, and
        // otherwise userId keeps any value set by the filter result.
        if (fromeUserCenter) {
            userId = UserInfo.getUserInfo(activity!!).userid
        } else if (isInMediaAuthorActivity()) {
            userId = mediaAuthorId
            recyclerAdapter.authorId = mediaAuthorId
        }

        controller?.getPoliticList(
            politicsListCaBi,
            pageIndex,
            orderField,
            userId,
            this,
            catalogItem?.catid,
            currentSearchTitle
        )
    }

    override fun getRecyclerAdapter(): PoliticsListAdapter {
        return PoliticsListAdapter(activity!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity as Context?, true)!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A confirmed filter result stores the new condition and author, scrolls to the top and
        // starts a fresh page-1 load.
        if (requestCode == 28 &&
            resultCode == Activity.RESULT_OK && null != data
        ) {
            currentCondition = data.getStringExtra("POLITICS_FILTER_CONDITION")
            userId = data.getStringExtra("CURRENT_AUTHORID")
            recyclerView.scrollToPosition(0)
            refreshLayout.autoRefresh()
        }
    }

}
