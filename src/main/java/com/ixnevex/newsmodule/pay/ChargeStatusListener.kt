/*
 * After a charge succeeds, fetches the user's gold balance again and decides whether the gold-coin
 * dialog can go on paying for the content or must return to its pay screen. It holds both dialogs.
 * onBuySuccess sets payCalled first. The balance response then either dismisses payDialog and
 * calls quxiaofei in ModePay, or resets the dialog's flags and views. A false state or a stream
 * error goes through letChargeAgain, while onBuyFail clears only the two flags.
 */
package com.ixnevex.newsmodule.pay

import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.assembly.widget.EmbedRecyclerView
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.functions.Consumer

class ChargeStatusListener internal constructor(private val dialog: GoldCoinPayDialog, private val payDialog: PayDialog) : BuyStatusListener {

    override fun onBuySuccess(): Boolean {
        Log.w("FUCK", "支付成功")

        // payCalled is set before the balance request and cleared only on the paths that stop
        // paying, so it stays true while the check is pending.
        dialog.payCalled = true

        DataInvokeUtil.getLanmeLorApi().getMyGold(UserInfo.getUserInfo(dialog.context).userid).compose(RxUtils.schedulersTransformer())
                .subscribe(Consumer {
                    Log.w("FUCK", it.toString())
                    if (it.optBoolean("state", false)) {
                        try {
                            // A missing data or meta object, or an empty or non-numeric money
                            // string, throws here and is only printed below, leaving payCalled
                            // true and payDialog shown.
                            val money = it.optJSONObject("data").optJSONObject("meta").optString("money", "")
                            // Equal counts as enough: money "12.5" against contentPrice "10"
                            // continues paying, while "8" falls to the else branch.
                            val chargeSuccess = money.toDouble() >= dialog.contentPrice.toDouble()
                            if (chargeSuccess) {
                                payDialog.dismiss()
                                //跳转到主窗口,继续支付
                                dialog.payMode = dialog.ModePay
                                dialog.findViewById<ProgressBar>(R.id.payChargeProgress).visibility = View.VISIBLE
                                dialog.quxiaofei()
                            } else {
                                // Returns the dialog to its pay screen in ModeGetChargeList, shows
                                // the fresh balance, hides the money list and re-enables the pay
                                // button with a top-up prompt.
                                dialog.payCalled = false
                                dialog.findViewById<Button>(R.id.payButton).isClickable = true
                                dialog.findViewById<Button>(R.id.payButton).text = "余额不足 请立即充值"
                                dialog.findViewById<TextView>(R.id.userCoinNum).text = Html.fromHtml("金币余额： <font color='#F49525'>$money</font>")
                                dialog.payMode = dialog.ModeGetChargeList
                                dialog.findViewById<TextView>(R.id.fucktitle).text = "支付"
                                dialog.clickCharge = false
                                dialog.findViewById<TextView>(R.id.payDescribe).visibility = View.VISIBLE
                                dialog.findViewById<TextView>(R.id.userCoinNum).visibility = View.VISIBLE
                                dialog.findViewById<EmbedRecyclerView>(R.id.moneyList).visibility = View.GONE
                                payDialog.dismiss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // A false or missing state is treated as an unreadable balance.
                        letChargeAgain()
                    }
                }, Consumer {
                    Log.w("FUCK", it.toString())
                    letChargeAgain()
                })
        // Returns true whatever the balance check later finds.
        return true
    }

    /** The balance could not be read: the pay button takes a new charge. */
    private fun letChargeAgain() {
        dialog.payCalled = false
        dialog.clickCharge = false
        dialog.findViewById<Button>(R.id.payButton).isClickable = true
        payDialog.dismiss()
    }

    /**
     * Unlike letChargeAgain, this neither re-enables the pay button nor dismisses payDialog.
     */
    override fun onBuyFail() {
        dialog.payCalled = false
        dialog.clickCharge = false
        Log.w("FUCK", "支付失败")
    }
}
