/*
 * Holds the current tag filter and search text, and fetches data through the remote API with
 * RxJava, parsing responses into model classes and scheduling them with RxUtils. start loads the
 * tag groups and refresh loads the author list with the current filters. Each outcome is reported
 * to the RefreshView. loadMore does nothing.
 */
package com.dralania.fragment

import android.annotation.SuppressLint
import android.util.Log

import com.base.BaseRefreshContract
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class Presenter(val refreshView: RefreshView) : BaseRefreshContract.BaseRefreshPresenter {

    private val TAG = Presenter::class.java.simpleName

    /**
     * An empty value means the matching filter is left out of the request.
     */
    var tagId: String = ""
    var searchString: String = ""

    @SuppressLint("CheckResult")
    override fun start() {

        // Called with an empty parameter map. An empty meta list is treated as a failure, so the
        // view never receives zero tabs.
        DataInvokeUtil.getLanmeLorApi()
                .politicsMediaNumberTypeGroup(HashMap())
                .compose(TransUtils.fastJSonTransform(PoliticsMediaNumberTypeGroupListData::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    // When isState is false, the failure callback fires, so the view leaves its
                    // loading state.
                    if (it.isState) {
                        if (it.data.meta.isNotEmpty()) {
                            refreshView.onGetClassifySuccess(it)
                        } else {
                            refreshView.onGetClassifyFailed(null)
                        }
                    } else {
                        refreshView.onGetClassifyFailed(null)
                    }
                }, {
                    Log.d(TAG, "result $it")
                    // The text is only a message, and the fragment's onGetClassifyFailed does not
                    // read it.
                    refreshView.onGetClassifyFailed("net not give force $it")
                })
    }

    override fun refresh() {
        // Example: tagId "7" and searchString "" give {tag_id=7}, while both empty give an empty
        // map.
        val map = HashMap<String, String>()
        if (searchString.isNotEmpty()) {
            map["username_by_like"] = searchString
        }
        if (tagId.isNotEmpty()) {
            map["tag_id"] = tagId
        }

        DataInvokeUtil.getLanmeLorApi()
                .getPoliticsAuthorList(map)
                .compose(TransUtils.fastJSonTransform(AuthorListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<AuthorListResult> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // A response with isState false goes to the same onRefreshFailed path as a
                    // network error.
                    override fun onNext(t: AuthorListResult) {
                        if (t.isState) {
                            refreshView.onRefreshSuccess(t)
                        } else {
                            refreshView.onRefreshFailed(null)
                        }
                    }

                    override fun onError(e: Throwable) {
                        refreshView.onRefreshFailed("net not give force")
                    }
                })
    }

    override fun loadMore() {
    }
}
