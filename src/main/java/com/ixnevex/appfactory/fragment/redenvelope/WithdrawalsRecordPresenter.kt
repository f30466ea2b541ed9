/*
 * Loads the current user's withdrawal records one page at a time and hands each parsed page to the
 * refresh view. start and refresh request page 1, and loadMore requests the page after the current
 * one. Each response goes to one of two observers. An observer checks the "state" flag, parses the
 * "data" string with Gson into WithdrawListData, and reports success or failure to the matching
 * view callback. The only mutable state shared by these paths is the page counter.
 */
package com.ixnevex.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log
import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.model.WithdrawListData
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class WithdrawalsRecordPresenter(val refreshView: BaseRefreshContract.BaseRefreshView<WithdrawListData>, context: Context) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG: String = javaClass.simpleName
    private val lanmeLorApi: DataInvokeUtil.LanmeLorApi

    private val userInfo: UserInfo

    /**
     * Holds the last page that loaded successfully. refresh resets it to 1, and it only grows when
     * loadMoreObserver parses a page. For example, after a refresh it is 1, loadMore asks for page
     * 2, and a good response sets it to 2.
     */
    private var page: Int = 1
    private var pageSize: Int = 10


    init {
        lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
        userInfo = UserInfo.getUserInfo(context)
    }


    override fun refresh() {
        // The counter resets before the request, so a refresh starts again from the first page
        // however many pages were loaded before.
        page = 1
        lanmeLorApi.withdrawList(userInfo.userid, page, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // The next page is requested and the counter only advances once that page has loaded, so a
        // retry after a failed loadMore asks for the same page again.
        lanmeLorApi.withdrawList(userInfo.userid, page + 1, pageSize)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(loadMoreObserver)

    }

    override fun start() {
        refresh()
    }


    private val refreshObserver = object : Observer<JSONObject> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }

        // Success needs both a true "state" and a "data" string that Gson can parse. If "state" is
        // false or parsing throws, onRefreshFailed receives the whole response object.
        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                val data = t.optString("data")
                try {
                    val withdrawListData = Gson().fromJson(data.toString(), WithdrawListData::class.java) as WithdrawListData
                    refreshView.onRefreshSuccess(withdrawListData)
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
            // A transport or stream error passes a string rather than a response object, so the
            // view can tell this case apart from a server-side failure.
            refreshView.onRefreshFailed("")
        }

    }

    private val loadMoreObserver = object : Observer<JSONObject> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                val data = t.optString("data")

                try {
                    val withdrawListData = Gson().fromJson(data.toString(), WithdrawListData::class.java) as WithdrawListData
                    // The counter advances only after parsing succeeds and before the view is
                    // told, so a malformed page leaves it unchanged.
                    page++
                    refreshView.onLoadMoreSuccess(withdrawListData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    refreshView.onLoadMoreFailed(t)
                }
            } else {
                refreshView.onLoadMoreFailed(t)
            }

        }

        override fun onError(e: Throwable) {
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }
    }
}
