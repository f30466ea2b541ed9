/*
 * Loads red envelope list pages for one user and status and reports them to a BaseRefreshContract
 * view. refresh() resets to page 1 and loadMore() moves to the next page. Both call redPacketList
 * with schedulersTransformer and feed the reply to their own observer. Each observer treats a true
 * "state" as success and parses the "data" field with Gson into RedEnvelopeListData for the view.
 * A false state or a parse error sends the raw JSON back as the failure, and a request error sends
 * an empty string. The page counter is the only mutable state, and both paths share it.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log
import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.RedEnvelopeListData
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class MyReceivedRedEnvelopePresenter constructor(val refreshView: BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>,
                                                 context: Context, private val mStatus: Int) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG = javaClass.simpleName
    private val lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
    private val userInfo = UserInfo.getUserInfo(context)


    private val refreshObserver = object : Observer<JSONObject> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: JSONObject) {
            // A reply whose "state" is missing or not a boolean counts as failure, since
            // optBoolean returns false then.
            if (t.optBoolean("state")) {
                val jsonString = t.optString("data")
                try {
                    val redEnvelopeListData = Gson().fromJson<RedEnvelopeListData>(jsonString.toString(), RedEnvelopeListData::class.java)
                    refreshView.onRefreshSuccess(redEnvelopeListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    refreshView.onRefreshFailed(t)
                }
            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // An empty string rather than a JSONObject tells the view that the request itself
            // failed, not the server.
            refreshView.onRefreshFailed("")
        }
    }

    private val loadMoreObserver = object : Observer<JSONObject> {
        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                val jsonString = t.optString("data")
                try {
                    val redEnvelopeListData = Gson().fromJson<RedEnvelopeListData>(jsonString.toString(), RedEnvelopeListData::class.java)
                    refreshView.onLoadMoreSuccess(redEnvelopeListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "loadMoreObserver onNext error")
                    // Every failure path in this observer lowers page by one, undoing the single
                    // increment made in loadMore.
                    page--
                    refreshView.onLoadMoreFailed(t)
                }
            } else {
                page--
                refreshView.onLoadMoreFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            page--
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    /**
     * The 1-based page last requested. For example, refresh sets it to 1, a load-more raises it to
     * 2, and a failed load-more returns it to 1.
     */
    private var page: Int = 1

    /**
     * Rows asked for per page. The fragments treat an empty page, not a short one, as the end of
     * the list.
     */
    private var pageSize: Int = 10

    override fun refresh() {
        // Resetting here means the next loadMore asks for page 2.
        page = 1
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The page is advanced before the request and rolled back on failure, so a failed
        // load-more requests that page again on the next try.
        page++
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(loadMoreObserver)
    }

    /**
     * Starting the presenter is just a first refresh.
     */
    override fun start() {
        refresh()
    }


}
