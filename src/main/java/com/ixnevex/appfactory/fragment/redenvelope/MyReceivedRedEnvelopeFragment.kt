/*
 * Shows a paged, pull-to-refresh list of red envelopes for the status stored in the fragment
 * arguments under "status", which defaults to RED_ENVELOPE_RECEIVE. That one status picks the row
 * adapter through AdapterStrategy and the request filter in MyReceivedRedEnvelopePresenter, so the
 * two stay in step. The presenter reports back through the refresh and load-more success and
 * failure callbacks. These end the refresh-layout animation, fill or append to the adapter, and
 * switch the state view between content, empty and network error.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.appfactory.model.RedEnvelopeListData
import org.json.JSONObject

/**
 * Status values passed to the list request and to AdapterStrategy; 0 matches its not-yet-received
 * branch.
 */
const val RED_ENVELOPE_UN_RECEIVE = 0
const val RED_ENVELOPE_RECEIVE = 1

class MyReceivedRedEnvelopeFragment : BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {

    override fun initView() {
        super.initView()
        // start() issues the first refresh as soon as the view is built.
        p?.start()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
        return AdapterStrategy.createAdapter(context!!, arguments!!.getInt("status", RED_ENVELOPE_RECEIVE));
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
        return MyReceivedRedEnvelopePresenter(this, context!!, arguments!!.getInt("status", RED_ENVELOPE_RECEIVE))
    }

    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        smartRefreshLayout?.finishRefresh()
        val data_ = ArrayList<RedEnvelopeData>()
        // A null or empty meta list shows the empty state. The adapter is still given the empty
        // list below, which clears rows left by an earlier refresh.
        if (data.meta != null && data.meta?.isNotEmpty()!!) {
            for (party in data.meta) {
                data_.add(party)
            }
            closeStateView()
        } else {
            showStateView(TYPE_NO_CONTENT, false)
        }
        baseAdapter?.setListData(data_)
    }

    override fun onRefreshFailed(data: Any?) {
        smartRefreshLayout?.finishRefresh()
        // The presenter passes its JSON reply when the server reports a failed state or the data
        // cannot be parsed, and an empty string when the request itself errors. So a JSONObject
        // means no content, and anything else means a network problem.
        if (data is JSONObject) {
            showStateView(TYPE_NO_CONTENT, false)
        } else {
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
        }
    }

    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {
        val data_ = ArrayList<RedEnvelopeData>()
        // An empty page ends paging: the footer switches to no-more-data and nothing is appended.
        if (data.meta != null && data.meta?.isNotEmpty()!!) {
            smartRefreshLayout?.finishLoadMore()
            for (party in data.meta) {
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

    override fun choosed() {
        // While hadChoosed is false, choosing this fragment reloads page 1 and shows the loading
        // view before the base class handles the selection.
        if (!hadChoosed) {
            p?.refresh()
            showStateView(TYPE_LOADING, false)
        }
        super.choosed()
    }

    override fun unChosoed() {
        super.unChosoed()
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }

}
