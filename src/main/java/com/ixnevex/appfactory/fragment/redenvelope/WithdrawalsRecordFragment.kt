/*
 * Shows withdrawal records in a paged pull-to-refresh list backed by WithdrawalsRecordAdapter.
 * initView starts WithdrawalsRecordPresenter, which reports back through the four refresh and
 * load-more callbacks. A refresh replaces the adapter contents and a load-more appends to them.
 * Each callback ends the matching refresh-layout animation and switches the state view between
 * content, empty and network error.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.adaptor.WithdrawalsRecordAdapter
import com.ixnevex.appfactory.model.WithdrawData
import com.ixnevex.appfactory.model.WithdrawListData
import org.json.JSONObject

/**
 * 提现记录
 */
class WithdrawalsRecordFragment : BaseRefreshFragment<WithdrawalsRecordPresenter, WithdrawListData, WithdrawData>() {

    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun getAdapter(): BaseAdapter<WithdrawData> {
        return WithdrawalsRecordAdapter(context!!)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun getPresenter(): WithdrawalsRecordPresenter {
        return WithdrawalsRecordPresenter(this, context!!)
    }

    override fun onRefreshSuccess(data: WithdrawListData) {
        smartRefreshLayout?.finishRefresh()
        val data_ = ArrayList<WithdrawData>()
        // Only a non-empty meta list replaces the adapter data. On a null or empty list the
        // adapter is left as it was and the empty state view is shown.
        if (data.meta != null && data.meta!!.isNotEmpty()) {
            for (party in data.meta!!) {
                data_.add(party)
            }
            baseAdapter?.setListData(data_)
            closeStateView()
        } else {
            showStateView(TYPE_NO_CONTENT, false)
        }

    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        // A JSONObject argument selects the empty state; any other value, null included, selects
        // the network-error state.
        if (data is JSONObject) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }
    }

    override fun onLoadMoreSuccess(data: WithdrawListData) {
        val data_ = ArrayList<WithdrawData>()
        // A null or empty page marks the end of paging: the footer shows no-more-data and nothing
        // is appended.
        if (data.meta != null && data.meta!!.isNotEmpty()) {
            smartRefreshLayout?.finishLoadMore()
            for (party in data.meta!!) {
                data_.add(party)
            }
            baseAdapter?.addListData(data_)
        } else {
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onLoadMoreFailed(data: Any?) {
        smartRefreshLayout?.finishLoadMore()
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {

    }

}
