/*
 * Shows not-yet-received red envelopes, always with MyWaitRedEnvelopeAdapter and a presenter fixed
 * to status 0. initView starts the presenter, so a refresh request goes out as the view is built.
 * On success the server reply is not used; blank items fill the adapter and the state view closes.
 * The failure and load-more callbacks do nothing, so the refresh and load-more animations are not
 * ended here.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseAdapter
import com.base.BaseRefreshContract
import com.base.BaseRefreshFragment
import com.ixnevex.appfactory.adaptor.MyWaitRedEnvelopeAdapter
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.appfactory.model.RedEnvelopeListData

class MyWaitReceivedRedEnvelopeFragment : BaseRefreshFragment<MyReceivedRedEnvelopePresenter, RedEnvelopeListData, RedEnvelopeData>() {

    override fun initView() {
        super.initView()
        p?.start()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    override fun getAdapter(): BaseAdapter<RedEnvelopeData> {
        return MyWaitRedEnvelopeAdapter(context!!)
    }

    override fun getPresenter(): MyReceivedRedEnvelopePresenter {
        // Status 0 is the value RED_ENVELOPE_UN_RECEIVE names.
        return MyReceivedRedEnvelopePresenter(this, context!!, 0)
    }

    override fun onRefreshSuccess(data: RedEnvelopeListData) {
        // Shows placeholder items instead of the received data
        val data_ = ArrayList<RedEnvelopeData>()
        // 0..10 is an inclusive range, so eleven blank items are added.
        for (i in 0..10) {
            data_.add(RedEnvelopeData())
        }
        baseAdapter?.setListData(data_)
        closeStateView()
    }

    override fun onRefreshFailed(data: Any?) {

    }

    override fun onLoadMoreSuccess(data: RedEnvelopeListData) {

    }

    override fun onLoadMoreFailed(data: Any?) {
    }

    override fun setPresenter(presenter: BaseRefreshContract.BaseRefreshPresenter) {
    }

}
