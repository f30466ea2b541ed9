/*
 * Fetches one page of a column's article list by navId, parses it into PoliticListListResult and
 * post-processes it before the listener sees it. When the response has data but no display
 * switches, defaults are built from GlobalSwitch; every component then receives the shared
 * switches and its raw JSON from the original payload. Subscriptions go into the inherited
 * disposableList, and parcelling carries no state.
 */
package com.dralania.controller

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.list.PoliticListListResult
import com.ixnevex.model.news.ShowSwitch
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.enums.GlobalSwitch
import com.ixnevex.reslib.util.DataInvokeUtil

import io.reactivex.functions.Consumer

import org.json.JSONArray

/**
 * 智媒体 - 栏目 - 文章列表接口
 */
class NavPListController() : BaseController(), Parcelable, IPoliticListController {

    @JvmOverloads
    override fun getPoliticList(operationStatus: String, pageNumber: Int, orderField: String, authorId: String?, listListener: PoliticsListListener?, navId: String?, title: String?) {

        // Page size is fixed at 15; the last argument is "android" only when OpenAfpAdv is on, and
        // operationStatus, orderField, authorId and title are unused.
        DataInvokeUtil.getLanmeLorApi().getContentList(navId, pageNumber, 15, if (DataInvokeUtil.OpenAfpAdv) "android" else "")
                .compose(TransUtils.fastJSonTransformByWriteOriginData(PoliticListListResult::class.java))
                .map { data ->
                    if (data.data != null && data.data.show_switch == null) {
                        // Filled only when the server sent no switches, so switches from the
                        // server always win over the GlobalSwitch defaults.
                        data.data.show_switch = ShowSwitch()
                        data.data.show_switch.allowShowComment = GlobalSwitch.allowShowComment
                        data.data.show_switch.allowShowHitCount = GlobalSwitch.allowShowHitCount
                        data.data.show_switch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
                        data.data.show_switch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
                        data.data.show_switch.allowShowSource = GlobalSwitch.allowShowSource
                    }
                    // Raw components are matched by index, so the parsed list must keep the
                    // server's order; a missing array or entry leaves orginDataObject null and
                    // orginData the text "null".
                    data.data?.components?.forEachIndexed { index, componentItem ->
                        val array: JSONArray? = data.originData.optJSONObject("data")?.optJSONArray("components")
                        componentItem.mShowSwitch = data.data?.show_switch
                        componentItem.orginDataObject = array?.optJSONObject(index)
                        componentItem.orginData = array?.optJSONObject(index).toString()
                    }

                    // The same result object, now mutated, flows on to the subscriber.
                    data
                }
                .compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer {
                    Log.w("FUCK", it.toString())
                    listListener?.getPoliticListResult(it)
                }, Consumer {
                    listListener?.getPoliticListError(it.toString())
                })
                .let {
                    disposableList.add(it)
                }
    }

    /**
     * Adds nothing beyond BaseController's own destory.
     */
    override fun destory() {
        super.destory()
    }

    // Nothing is read from the parcel
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NavPListController> {
        override fun createFromParcel(parcel: Parcel): NavPListController {
            return NavPListController(parcel)
        }

        override fun newArray(size: Int): Array<NavPListController?> {
            return arrayOfNulls(size)
        }
    }

}
