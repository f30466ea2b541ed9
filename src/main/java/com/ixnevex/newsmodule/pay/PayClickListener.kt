/*
 * Opens a payment dialog for one article when a view is clicked by a logged-in user, and starts
 * login otherwise. The article, user id, source, purchase listener and vip flag go into PayDialog,
 * and its dismissal is forwarded to an optional listener.
 */
package com.ixnevex.newsmodule.pay

import android.content.DialogInterface
import android.view.View
import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.utils.LoginUtils

/**
 * 点击事件监听
 */

open class PayClickListener(
    private var articleItem: ArticleItem,
    private var source: String,
    private var buyStatusListener: BuyStatusListener,
    private var vipBuy:Boolean
) : View.OnClickListener {

    var dismiss: DialogInterface.OnDismissListener? = null;

    override fun onClick(v: View?) {
        val userInfo: UserInfo = UserInfo.getUserInfo(v?.context)
        if (userInfo.isLogin) {
            val payDialog: PayDialog = PayDialog(
                v?.context,
                articleItem,
                userInfo.userid.toString(),
                source,
                buyStatusListener
            )
            payDialog.setVipBuy(vipBuy)
            // The dismiss field is read only when the dialog closes, so a listener set after the
            // click still receives the event; if none is set, nothing happens.
            payDialog.setOnDismissListener {
                dismiss?.onDismiss(it)
            }
            payDialog.show()
            payDialog.showPayMethodLayout()
        } else {
            LoginUtils.invokeLogin(v?.context)
        }
    }

    fun setOnDismissListener(dismiss: DialogInterface.OnDismissListener) {
        this.dismiss = dismiss;
    }

}
