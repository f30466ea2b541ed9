/*
 * Click handler that opens GoldCoinPayDialog for an article when the user is logged in and starts
 * login otherwise. The dialog receives the article, source, buy listener and vipBuy flag. Its
 * dismissal is forwarded to whichever listener setOnDismissListener holds when the dialog closes.
 */
package com.ixnevex.newsmodule.pay

import android.content.DialogInterface
import android.view.View

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.utils.LoginUtils

open class GoldCoinPayClickListener(
    private val articleItem: ArticleItem,
    private val source: String,
    private val buyStatusListener: BuyStatusListener,
    private val vipBuy: Boolean
) : View.OnClickListener {

    var dismiss: DialogInterface.OnDismissListener? = null

    override fun onClick(v: View) {
        val userInfo = UserInfo.getUserInfo(v.context)
        if (userInfo.isLogin()) {
            val goldCoinPayDialog =
                GoldCoinPayDialog(v.context, articleItem, source, buyStatusListener, vipBuy)
            goldCoinPayDialog.setOnDismissListener {
                // dismiss is read only at close time, so a listener set after the click still gets
                // called; when it is null, nothing is notified.
                dismiss?.onDismiss(it)
            }
            goldCoinPayDialog.show()
        } else {
            // No dialog is created here, so the dismiss listener is never called on this path.
            LoginUtils.invokeLogin(v.context)
        }
    }

    fun setOnDismissListener(dismiss: DialogInterface.OnDismissListener) {
        this.dismiss = dismiss
    }
}
