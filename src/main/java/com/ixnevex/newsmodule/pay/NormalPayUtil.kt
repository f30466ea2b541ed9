/*
 * Decides whether an article is shown as already bought or with pay controls, then drives the
 * views accordingly. judgeShowPayView creates a two-count latch and starts a worker thread that
 * waits on it, then getUserPermission starts two async lookups (purchase status and member info),
 * each counting the latch down once. When both have arrived, the UI thread either loads the paid
 * content (getPaidContent) or fills in prices and click handlers (showPayView). A successful
 * purchase from the open button also leads to getPaidContent, which switches to the paid views via
 * showPaidView and passes the result to the optional refresh listener.
 */
package com.ixnevex.newsmodule.pay

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import beecloudpaysdk.utils.net.OkHttpCallBack
import beecloudpaysdk.utils.net.PayDataInvokeUtils

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.MemberActivity
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils
import com.ixnevex.newsmodule.utils.LoginUtils

import java.util.concurrent.CountDownLatch

import org.json.JSONException
import org.json.JSONObject

/**
 * title: 单品购买
 */

class NormalPayUtil @JvmOverloads constructor(var activity: Activity,
                                              var catalogItem: CatalogItem,
                                              private val others: Others,
                                              private val paidListener: PaidContentListener,
                                              private val isAudio: Boolean = false,
                                              private var payContentResultRefreshListener: PayContentResultRefreshListener? = null) {


    val TAG = "NormalPayUtil"


    /**
     * Supplied by the host screen: the two pay buttons, the operation string written into the
     * purchase source JSON, and the view groups that showPayView and showPaidView swap between
     * visible and gone.
     */
    interface Others {
        fun openView(): TextView
        val vipPayView: TextView
        fun operation(): String
        fun paidView(): List<View>?
        fun payView(): List<View>?
    }


    /**
     * Purchase status from goodsInfo; it only changes on a response with code 10000, so it
     * otherwise keeps its previous value (false at first), which leads to showPayView.
     */
    var status: Boolean = false

    /**
     * Assigned by judgeShowPayView; showPayView, sourceJSONString and getPaidContent read it, so
     * they must not run before that call.
     */
    private lateinit var articleItem: ArticleItem

    var goodsInfo: GoodsInfo? = null

    var memberUtils: MemberUtils? = null

    /**
     * Set from the member-info callback; chooses between VIP and normal pricing in showPayView.
     */
    var isMember: Boolean = false

    // 等待购买状态和会员信息两个请求都返回
    var latch: CountDownLatch? = null


    /**
     * The latch is replaced before getUserPermission runs, so both count-downs reach the new latch
     * that the new thread is waiting on.
     */
    fun judgeShowPayView(articleItem: ArticleItem) {
        // Passes false here, while showPaidView passes true.
        FuckBuyEnableUtils.refresh(activity, false)
        this.articleItem = articleItem
        // One count comes from the purchase-status response (success or failure), the other from
        // the member-info observer; a logged-out user counts down both at once.
        latch = CountDownLatch(2)
        Thread {
            // Blocks only this worker thread, so the main thread keeps running while both requests
            // are pending.
            latch?.await()
            // View changes must happen on the UI thread, so the decision is posted back there.
            activity?.runOnUiThread {
                if (status) {
                    getPaidContent()
                } else {
                    showPayView()
                }
            }
        }.start()
        getUserPermission()
    }

    /**
     * Three cases, e.g. price 3 and vip_price 1: without a VIP price the open button shows the
     * normal amount 3; a member sees 1 on the open button; a non-member sees 3 on the open button
     * and 1 on the VIP button.
     */
    fun showPayView() {
        var vipPrice = articleItem.vip_price.toString()
        // Audio articles use their own amount format string.
        var normalPrice = if (isAudio) activity.getString(R.string.audio_pay_amount) else activity.getString(R.string.pay_amount)
        Log.d(TAG, "price ：${articleItem.price} ****** vipPrice:${vipPrice} **** showVip:${articleItem.is_vip_price}")
        if (!articleItem.is_vip_price) {//不显示 vip 购买栏
            others.openView().text = java.lang.String.format(normalPrice, articleItem.price)
            others.openView().visibility = View.VISIBLE
            others.vipPayView.visibility = View.GONE
        } else if (isMember) {
            others.openView().visibility = View.VISIBLE
            others.vipPayView.visibility = View.GONE
            others.openView().text = java.lang.String.format(normalPrice, vipPrice)
        } else {
            others.vipPayView.text = java.lang.String.format(activity.getString(R.string.vip_pay_amount), vipPrice)
            others.openView().text = java.lang.String.format(normalPrice, articleItem.price)
            others.openView().visibility = View.VISIBLE
            others.vipPayView.visibility = View.VISIBLE
        }

        others.payView()?.forEach { it.visibility = View.VISIBLE }

        others.paidView()?.forEach { it.visibility = View.GONE }


        // The last argument is true only when the user is a member and the article offers a VIP
        // price; onBuySuccess reloads the content so the paid views appear.
        others.openView().setOnClickListener(GoldCoinPayClickListener(articleItem, sourceJSONString(), object : BuyStatusListener {
            override fun onBuySuccess(): Boolean {
                getPaidContent()
                return true
            }

            override fun onBuyFail() {
            }
        }, if (isMember) articleItem.is_vip_price else false))
        // A logged-in user goes to MemberActivity with request code 12135; otherwise the login
        // flow starts.
        others.vipPayView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val userInfo: UserInfo = UserInfo.getUserInfo(view?.context)
                if (userInfo.isLogin()) {
                    val intent = Intent(activity, MemberActivity::class.java)
                    activity.startActivityForResult(intent, 12135)
                } else {
                    LoginUtils.invokeLogin(view?.context)
                }
            }
        })

    }

    /**
     * Builds {"category", "meta", "operation"}; a catalog_type of "7" maps to morefun, "36" to
     * tipOff and anything else to article. A JSONException is only logged, so a partly filled
     * object is returned.
     */
    private fun sourceJSONString(): String {
        val source = JSONObject()
        try {
            val meta = JSONObject()
            meta.put("type", articleItem.type)
            meta.put("title", articleItem.title)
            meta.put("summary", articleItem.summary)
            meta.put("url", articleItem.url)
            meta.put("logo", articleItem.logo)
            meta.put("id", articleItem.id)


            if (catalogItem.catalog_type == "7") {
                source.put("category", "morefun")
            } else if (catalogItem.catalog_type == "36") {
                source.put("category", "tipOff")
            } else {
                source.put("category", "article")
            }
            source.put("meta", meta)
            source.put("operation", others.operation())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return source.toString()
    }


    /**
     * 判断用户是否购买
     */
    private fun getUserPermission() {
        var userInfo = UserInfo.getUserInfo(activity)
        Log.d(TAG, "userInfo.isLogin is " + userInfo.isLogin())
        if (userInfo.isLogin()) {
            PayDataInvokeUtils.userGainAccess("android", articleItem.goodsID, activity.getString(R.string.tenantid), userInfo.userid, object : OkHttpCallBack() {
                override fun onSuccess(obj: Any?) {
                    try {
                        val jsonObject = JSONObject(obj.toString())
                        Log.e(TAG, "onSuccess obj ==  $obj")
                        // Other codes leave goodsInfo and status unchanged.
                        if (jsonObject.optInt("code") == 10000) {
                            val optJSONObject = jsonObject.optJSONObject("data")
                            var paydata = optJSONObject.toString()
                            goodsInfo = GoodsInfo.getGoodsInfo(paydata)
                            // If parsing fails, the exception is caught and status keeps its
                            // previous value.
                            status = goodsInfo?.isStatus()!!
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        Log.d(TAG, "finally ")
                        latch?.countDown();
                        Log.d(TAG, "finally latch?.countDown() ")
                    }
                }

                // A failed request still counts down, so the decision goes ahead with status
                // unchanged.
                override fun onFailed(obj: Any?) {
                    Log.e(TAG, "onFailed obj " + obj);
                    latch?.countDown();
                    Log.d(TAG, "onFailed latch?.countDown() ")
                }
            })

            memberUtils = MemberUtils.getInstance(userInfo.userid)
            // The observer unregisters itself after its first callback, so each call adds exactly
            // one count-down.
            memberUtils?.registerMemberInfoObserver(object : MemberUtils.MemberInfoObserver {
                override fun onChanged(memberInfo: MemberInfo?) {
                    isMember = memberInfo!!.is_vip
                    latch?.countDown();
                    memberUtils?.unregisterMemberInfoObserver(this)
                    Log.d(TAG, "memberUtils latch?.countDown()");
                }

            });
            // Registering before refreshing ensures the refreshed member info reaches the
            // observer.
            MemberUtils.refreshMemberInfo()
        } else {
            // A logged-out user has no purchase or membership to check, so both counts are
            // released and status keeps its value.
            latch?.countDown();
            latch?.countDown();
        }

    }


    fun showPaidView() {
        FuckBuyEnableUtils.refresh(activity, true)
        others.payView()?.forEach { it.visibility = View.GONE }


        others.paidView()?.forEach { it.visibility = View.VISIBLE }

    }

    /**
     * Sends the article id, goodsID, user id and cps_id; paidListener goes to PayHttpUtil along
     * with the PaidResult callback.
     */
    fun getPaidContent() {
        val articleId = articleItem.id.toString()
        val goodsIId = articleItem.goodsID
        val userId = UserInfo.getUserInfo(activity).userid
        PayHttpUtil.getPayArticleContent(articleId, goodsIId, userId, articleItem.cps_id, paidListener, object : PaidResult {
            override fun onResult(result: Boolean, buyResultArticleIte: PaidMetas) {
                if (result) {
                    showPaidView()
                }

                // Forwarded whether or not the result is true.
                payContentResultRefreshListener?.let {
                    it.refreshNewPayResultContent(buyResultArticleIte)
                }

            }

        })
    }
}
