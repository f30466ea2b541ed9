/*
 * Shows a paged list of content for one author menu item, with pull-to-refresh and load-more.
 * newInstance puts the menu item and user id into the arguments, and onViewCreated reads them
 * back, adds a divider and starts the first load. onRefresh resets pageIndex to 1 and onLoadMore
 * increments it, then both call loadData. loadData fetches that page, parses it into
 * AuthorMenuItemResult, and either replaces or appends the adapter's data. The listeners and the
 * response handler share pageIndex, and the handler reads its value when the response arrives.
 */
package com.lanmelor.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.utils.RxUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.ixnevex.reslib.util.DataInvokeUtil
import com.lanmelor.adapter.LanmeLorMenuItemFragmentListAdapter
import com.lanmelor.details.been.BaseData
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menufragmentlist.AuthorMenuItemResult
import com.lanmelor.details.been.menufragmentlist.Meta
import com.lanmelor.details.been.menufragmentlist.IMenuItemList
import com.lanmelor.view.RecycleViewDivider

import io.reactivex.functions.Consumer

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.bundleOf

class LanmeLorMenuItemFragment : BaseRecyclerListFragment<LanmeLorMenuItemFragmentListAdapter>(), OnRefreshLoadMoreListener {

    companion object {

        const val DATA: String = "data"

        const val USER_ID: String = "user_id"


        @JvmStatic
        fun newInstance(mentItem: AuthorMenuItem, user_id: String): LanmeLorMenuItemFragment {
            val fragment = LanmeLorMenuItemFragment()
            // These keys must match the ones read in onViewCreated, and the menu item is read back
            // with getParcelable, so it has to be storable as a Parcelable.
            fragment.arguments = bundleOf(DATA to mentItem, USER_ID to user_id)
            return fragment
        }
    }

    var menuItem: AuthorMenuItem? = null

    var user_id: String? = null


    override fun getRecyclerAdapter(): LanmeLorMenuItemFragmentListAdapter {
        return LanmeLorMenuItemFragmentListAdapter(activity as Context?)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity!!, true)
    }

    override fun initView() {
        super.initView()
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        menuItem = arguments?.getParcelable(DATA)
        // A missing user id becomes an empty string, but if there are no arguments at all, user_id
        // stays null.
        user_id = arguments?.getString(USER_ID, "")

        recyclerView?.addItemDecoration(RecycleViewDivider(activity!!, RecyclerView.VERTICAL, R.drawable.recycler_view_divider) as RecyclerView.ItemDecoration)
        f5()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request, so loadData asks for the next page.
        pageIndex++
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Restarts paging, and the response handler treats pageIndex 1 as a replace rather than an
        // append.
        pageIndex = 1
        loadData()
    }

    private fun loadData() {
        DataInvokeUtil.getLanmeLorApi().getAuthorMenuContent(user_id, menuItem?.id, pageIndex)
                .compose(RxUtils.schedulersTransformer())
                .compose(TransUtils.fastJSonTransform(AuthorMenuItemResult::class.java))
                .subscribe(Consumer {
                    // Skips all UI updates when the fragment is no longer attached to an activity.
                    if (activity != null) {
                        refreshLayout.finishRefresh()
                        closeStateView()
                        // Load-more closes with no-more-data once the current page equals
                        // paging.lastPage. For example, page 3 of lastPage 3 stops further
                        // loading, while page 2 of 3 only ends the spinner.
                        if (pageIndex == (it.data as BaseData<Meta>).paging.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                        if (it.isState) {
                            // Only type 1 fills the list. Types 2 and 3 only log, and any other or
                            // null type does nothing.
                            when (menuItem?.type) {
                                1 -> {
                                    if (pageIndex == 1) {
                                        // Page 1 replaces the list and reattaches the adapter.
                                        // Later pages append articles to the existing data and
                                        // refresh the whole list with notifyDataSetChanged.
                                        recyclerAdapter.setData((it.data as BaseData<Meta>).meta.article as List<IMenuItemList>)
                                    } else {
                                        recyclerAdapter.getData().addAll((it.data as BaseData<Meta>).meta.article)
                                    }
                                    if (pageIndex == 1) {
                                        recyclerView.adapter = recyclerAdapter
                                    } else {
                                        recyclerAdapter.notifyDataSetChanged()
                                    }
                                }
                                2 -> {
                                    Log.w("FUCK", "no action")
                                }
                                3 -> {
                                    Log.w("FUCK", "no action")
                                }
                            }
                        }
                        // This runs even when isState is false, so an empty adapter always shows
                        // the no-content state.
                        if (recyclerAdapter?.getData()?.isEmpty() == true) {
                            showStateView(TYPE_NO_CONTENT, false)
                        }
                    }
                }, Consumer {
                    // On error, both refresh and load-more are ended so neither indicator keeps
                    // spinning, and then the network state view is shown.
                    Log.w("FUCK", it.message.toString())
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadMore()
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                })
    }
}
