/*
 * Fetches the replies of a politics item and submits new replies through the API from
 * DataInvokeUtil, reporting to an optional listener with a success flag. Both calls run as Rx
 * chains whose disposables are kept in the inherited disposableList.
 */
package com.dralania.controller

import android.util.Log
import com.pelrelia.app.user.controller.BaseController
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.model.reply.ReplySubDataResult
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil

class PoliticsReplyCtrl : BaseController {

    constructor()



    @JvmOverloads
    fun getReplyList(
        id: String,
        interactionId: String? = "",
        userId: String? = "",
        listener: IReplySubDataResult? = null
    ) {
        DataInvokeUtil.getLanmeLorApi().getPoliticReplyList(id, interactionId, userId)
            .compose(TransUtils.fastJSonTransform(ReplySubDataResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("FUCK", "$it")
                // The response's own state flag is passed with the body, so a body can arrive
                // together with false.
                listener?.getReplySubDataResult(it.isState, it)
            }, {
                Log.w("FUCK", "$it")
                // On failure the listener gets false and a null body, so it must handle null.
                listener?.getReplySubDataResult(false, null)
            }
            ).apply {
                disposableList.add(this)
            }

    }

    fun politicsAddReply(
        interactionId: String,
        relaId: String,
        content: String,
        nickName: String,
        avatar: String,
        parentId: String,
        listener: IReplySubmitResult? = null
    ) {
        // This response is not mapped to a model; its state field is read directly below.
        DataInvokeUtil.getLanmeLorApi()
            .politicsAddReply(interactionId,relaId, content, nickName, avatar, parentId)
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                Log.w("FUCK", "$it")
                // A missing state field counts as failure.
                val state: Boolean = it.optBoolean("state", false)
                listener?.replySubmitResult(state)
            }, {
                Log.w("FUCK", "$it")
                listener?.replySubmitResult(false)
            }).apply {
                disposableList.add(this)
            }
    }


}
