/*
 * Requests a page of politics items or one item's detail through the API from DataInvokeUtil, and
 * passes the parsed model or an error string to an optional listener. Each request is one Rx
 * chain: the JSON is converted into a result class, the RxUtils scheduler transformer is applied,
 * and the subscription's disposable is added to the inherited disposableList.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.detail.PoliticsDetailResult
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

class PoliticsListController() : BaseController(), IPoliticListController, Parcelable {


    @JvmOverloads
    override fun getPoliticList(
        operationStatus: String,
        pageNumber: Int,
        orderField: String,
        authorId: String?,
        listListener: PoliticsListListener?,
        navId: String?,
        title: String?
    ) {

        (if (TextUtils.isEmpty(title)) {
            // A null or empty title selects the API overload with no title argument; both branches
            // request 15 items per page.
            DataInvokeUtil.getLanmeLorApi().getPoliticsList(
                authorId,
                operationStatus,
                pageNumber,
                15,
                orderField
            )
        } else DataInvokeUtil.getLanmeLorApi().getPoliticsList(
            authorId,
            operationStatus,
            pageNumber,
            15,
            orderField,
            title
        ))
            .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("FUCK", "$it")
                // With a null listener the request still runs, and its result is only logged.
                listListener?.getPoliticListResult(it)
            }, {
                // The error is passed as the throwable's toString, which includes its class name.
                listListener?.getPoliticListError(it.toString())
            }).apply {
                disposableList.add(this)
            }

    }

    /**
     * Java callers may pass just an id; the user and author ids then default to empty strings, and
     * no listener is notified.
     */
    @JvmOverloads
    fun getDetail(
        id: Long,
        detailListener: PoliticsDetailListener? = null,
        userId: String? = "",
        authorId: String? = ""
    ) {
        // Unlike the list call, this uses fastJSonTransform rather than the variant that writes
        // the original data.
        DataInvokeUtil.getLanmeLorApi().getPoliticsDetail(id, 4, userId, authorId)
            .compose(TransUtils.fastJSonTransform(PoliticsDetailResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("FUCK", "$it")
                detailListener?.getPoliticDetailResult(it)
            }, {
                detailListener?.getPoliticDetailError(it.toString())
            }).apply {
                disposableList.add(this)
            }
    }

    /**
     * Nothing is read from the parcel, which matches the empty writeToParcel, so an unparceled
     * controller equals a freshly constructed one.
     */
    constructor(parcel: Parcel) : this()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun destory() {
        super.destory()
    }

    companion object CREATOR : Parcelable.Creator<PoliticsListController> {
        override fun createFromParcel(parcel: Parcel): PoliticsListController {
            return PoliticsListController(parcel)
        }

        override fun newArray(size: Int): Array<PoliticsListController?> {
            return arrayOfNulls(size)
        }
    }


}
