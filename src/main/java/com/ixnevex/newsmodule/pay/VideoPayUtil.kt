/*
 * Decides whether a paid video article plays directly or shows a purchase prompt on the player.
 * judgeShowPayView must be called first, because it sets the lateinit article that every other
 * method reads. It starts a background thread that waits on a two-count latch, then asks
 * getUserPermission for the purchase status and the member status. Once both arrive, a UI-thread
 * step either fetches the paid content or shows the price layout with gold-coin and VIP buttons. A
 * successful purchase or content fetch ends in showPaidView, which hides the pay layout.
 */
package com.ixnevex.newsmodule.pay

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View

import beecloudpaysdk.utils.net.OkHttpCallBack
import beecloudpaysdk.utils.net.PayDataInvokeUtils

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.MemberActivity
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils
import com.ixnevex.newsmodule.utils.LoginUtils

import java.util.concurrent.CountDownLatch

import org.json.JSONException
import org.json.JSONObject

class VideoPayUtil(var activity: Activity,
                   var catalogItem: CatalogItem?,
                   var player: VideoPlayer,
                   private var paidListener: PaidContentListener) {

    /**
     * Only judgeShowPayView assigns this, so calling the other methods earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleItem: ArticleItem
    var goodsInfo: GoodsInfo? = null
    val TAG = "VideoPayUtil"
    /**
     * Counts two arrivals: the access response and the member-info callback. judgeShowPayView
     * replaces it on each call.
     */
    var latch: CountDownLatch? = null
    var memberUtils: MemberUtils? = null
    var isMember: Boolean = false
    /**
     * Set from the access response on the callback thread. The latch's countDown happens-before
     * the waiting thread's await returns, so the UI step reads the written value.
     */
    var status = false

    internal fun showPayView() {
        Log.d(TAG, "price ：" + articleItem.price + " ****** vipPrice:" + articleItem.vip_price + " **** showVip:" + articleItem.is_vip_price)
        // Without VIP pricing, the plain price shows. A member with VIP pricing sees only
        // vip_price, and a non-member sees both prices so the VIP offer stays visible.
        if (!articleItem.is_vip_price) {
            player.showPayAmountLayout(true, articleItem.price, articleItem.pay_tips)
        } else {
            if (isMember) {
                player.showPayAmountLayout(true, articleItem.vip_price, articleItem.pay_tips)
            } else {
                player.showPayAmountLayout(true, articleItem.price, articleItem.vip_price, articleItem.pay_tips)
            }
        }

        // The last argument is true only when the member is charged the VIP price, matching the
        // single-price layout chosen above. A successful buy fetches the content, which then hides
        // the layout.
        player.setPayAmountClickListener(GoldCoinPayClickListener(articleItem, sourceJSONString(), object : BuyStatusListener {
            override fun onBuySuccess(): Boolean {
                getPaidContent()
                return true
            }

            override fun onBuyFail() {

            }

        }, (isMember && articleItem.is_vip_price)))
        player.setVipPayAmountClickListener(View.OnClickListener {
            val userInfo = UserInfo.getUserInfo(it?.context)
            if (userInfo.isLogin) {
                val intent = Intent(activity, MemberActivity::class.java)
                // Request code 12135 marks the MemberActivity result for whoever handles
                // onActivityResult.
                activity.startActivityForResult(intent, 12135)
            } else {
                LoginUtils.invokeLogin(it?.context ?: null)
            }
        })
    }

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

            // catalog_type "7" maps to morefun and "36" to tipOff. Anything else, including a null
            // catalogItem, maps to article.
            if (catalogItem?.catalog_type == "7") {
                source.put("category", "morefun")
            } else if (catalogItem?.catalog_type == "36") {
                source.put("category", "tipOff")
            } else {
                source.put("category", "article")
            }

            source.put("meta", meta)
            source.put("operation", activity.getString(R.string.pay_buy_video))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return source.toString()
    }

    fun showPaidView() {
        // This passes true, whereas judgeShowPayView passes false before the access check.
        FuckBuyEnableUtils.refresh(activity, true)
        player.showPayAmountLayout(false, null, "")
    }

    fun judgeShowPayView(articleItem: ArticleItem) {
        this.articleItem = articleItem
        FuckBuyEnableUtils.refresh(activity, false)
        // The latch is created before the thread starts and before getUserPermission runs, so both
        // see the same instance.
        latch = CountDownLatch(2)

        // Waits for both the access check and the member info before deciding what to show
        Thread(Runnable {
            // Blocks only this background thread, never the UI thread.
            latch?.await()
            Log.d(TAG, "CountDownLatch 未等待" + latch?.count)
            activity?.let {
                activity.runOnUiThread {
                    Log.d(TAG, "runOnUiThread " + latch?.count)
                    Log.d(TAG, "runOnUiThread 价格" + goodsInfo?.goods?.android?.vip_price)
                    Log.d(TAG, "runOnUiThread 原始数据" + goodsInfo?.originData)
                    // A true status means the user already owns the goods, so content is fetched
                    // instead of prompting payment.
                    if (status) {
                        getPaidContent()
                    } else {
                        showPayView()
                    }
                }
            }
        }).start()
        // 获取用户权限
        getUserPermission()
    }

    private fun getUserPermission() {
        val userInfo = UserInfo.getUserInfo(activity)
        if (userInfo.isLogin) {
            PayDataInvokeUtils.userGainAccess("android", articleItem.goodsID, activity.getString(R.string.tenantid), userInfo.userid, object : OkHttpCallBack() {

                override fun onSuccess(obj: Any?) {
                    try {
                        try {
                            val json = JSONObject(obj.toString())
                            // Code 10000 is the success case. status is first read from data, then
                            // overwritten by GoodsInfo.isStatus. If goodsInfo is null, the thrown
                            // exception is caught below and the earlier value stays.
                            if (json.optInt("code") == 10000) {
                                json.optJSONObject("data")?.let {
                                    this@VideoPayUtil.status = it.optBoolean("status")
                                }
                                goodsInfo = GoodsInfo.getGoodsInfo(json.optJSONObject("data").toString())
                                status = goodsInfo?.isStatus ?: throw NullPointerException()
                            } else {
                                this@VideoPayUtil.status = false
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    } finally {
                        // The finally block counts down even when parsing throws, so the waiting
                        // thread is released.
                        latch?.countDown()
                    }
                }

                // A failed request leaves status unchanged but still releases its count.
                override fun onFailed(obj: Any?) {
                    latch?.countDown()
                    Log.e(TAG, "onFailed obj ${obj}")
                }
            })
            memberUtils = MemberUtils.getInstance(userInfo.userid)
            memberUtils?.registerMemberInfoObserver(object : MemberUtils.MemberInfoObserver {
                override fun onChanged(memberInfo: MemberInfo?) {
                    // A null memberInfo counts as not a member, and the latch is still counted
                    // down.
                    isMember = memberInfo?.is_vip ?: false
                    latch?.countDown()
                    // Unregistering after the first callback keeps later member refreshes from
                    // counting this latch down again.
                    memberUtils?.unregisterMemberInfoObserver(this)
                    Log.d(TAG, "memberUtils latch?.countDown()")
                }
            })
            // Triggers the refresh that is expected to call the observer registered above.
            MemberUtils.refreshMemberInfo()
        } else {
            // A logged-out user releases both counts at once. The thread then proceeds with
            // isMember and status as they already are.
            latch?.countDown()
            latch?.countDown()
        }
    }

    internal fun getPaidContent() {
        PayHttpUtil.getPayArticleContent(articleItem.id.toString(), articleItem.goodsID,
                UserInfo.getUserInfo(activity).userid, articleItem.cps_id,
                paidListener!!, object : PaidResult {
            // Only a true result hides the pay layout. A false result leaves the prompt shown.
            override fun onResult(result: Boolean, buyResultArticleIte: PaidMetas) {
                if (result) {
                    showPaidView()
                }
            }
        })
    }
}
