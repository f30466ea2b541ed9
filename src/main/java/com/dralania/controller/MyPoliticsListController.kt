/*
 * Fetches one page of a per-user list through the Lanme API, parses the JSON into
 * PoliticListListResult and hands it to the listener on the schedulers RxUtils applies. Each
 * subscription is kept in the inherited disposableList. Parcelling writes no state, so an
 * unparcelled copy is a fresh instance with nothing carried over.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MyPoliticsListController() : BaseController(), Parcelable, IPoliticListController {

    @JvmOverloads
    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, userId: String?, listListener: PoliticsListListener?, navId: String?, title: String?) {
        // Only userId and pageNumber reach the request, with a fixed page size of 15;
        // operationStatus, orderField, navId and title are not used here.
        var disposable: Disposable = DataInvokeUtil.getLanmeLorApi().getMyPoliticsList(userId, "", pageNumber, 15, "")
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer {
                    Log.w("FUCK", it.toString())
                    listListener?.getPoliticListResult(it)
                }, Consumer {
                    // Failures reach the listener as the throwable's toString text, which includes
                    // its class name, not only its message.
                    listListener?.getPoliticListError(it.toString())
                })
        // Stored in the inherited list rather than dropped, so the subscription stays reachable
        // for later disposal.
        disposableList.add(disposable)
    }

    // Nothing is read from the parcel
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Writes nothing, matching the parcel constructor that reads nothing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyPoliticsListController> {
        override fun createFromParcel(parcel: Parcel): MyPoliticsListController {
            return MyPoliticsListController(parcel)
        }

        override fun newArray(size: Int): Array<MyPoliticsListController?> {
            return arrayOfNulls(size)
        }
    }

}
