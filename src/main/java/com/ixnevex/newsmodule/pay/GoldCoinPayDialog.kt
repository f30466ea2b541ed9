/*
 * A full-screen dialog that spends the user's gold coins on an article, and lets them top up
 * through a nested PayDialog when the balance is short. On creation it loads the balance and
 * compares it with contentPrice to choose payMode. Every pay-button press disables the button and
 * branches on payMode, and each branch's callbacks must make the button clickable again. A press
 * leads either to spending coins, a success countdown and dismissal, or to loading charge goods,
 * picking one and paying through PayDialog. dismiss is overridden so that leaving the charge list
 * without starting a top-up reopens the dialog in pay mode.
 */
package com.ixnevex.newsmodule.pay

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import beecloudpaysdk.utils.net.OkHttpCallBack
import beecloudpaysdk.utils.net.PayDataInvokeUtils
import com.alibaba.fastjson.JSON
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.assembly.util.CountDownTimerUtil
import com.ixnevex.assembly.widget.EmbedRecyclerView
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter
import com.ixnevex.newsmodule.pay.goodsinfo.GoodsInfoResult
import com.ixnevex.newsmodule.pay.goodsinfo.Goods_list
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * type is passed as-is to payGoldCoins. When it equals DASHANG, quxiaofei also uses a fixed reward
 * message instead of one chosen by article type.
 */
class GoldCoinPayDialog(
    internal var mContext: Context,
    var articleItem: ArticleItem,
    var source: String,//消费源数据
    var buyStatusListener:BuyStatusListener?=null,//购买状态监听
    var vipBuy:Boolean = false,
    var type:Int = XIAOFEI) :
    Dialog(mContext, R.style.ProgressDialogStyle)
                ,View.OnClickListener
                ,BaseRecyclerAdapter.ItemClickListener {

    var userGoldDis: Disposable? = null
    // Set once chargePay starts a top-up, and nothing here clears it. While it stays false,
    // dismissing in ModeChargePay reopens the pay view instead of closing.
    var clickCharge = false //点击充值了

    val ModePay = 1;//支付模式
    val ModeGetChargeList = 2;// 获取充值列表
    val ModeChargePay = 3;//充值模式
    // Starts at ModePay. If the balance lookup fails or its parsing throws, a press spends coins
    // without a balance check.
    var payMode = ModePay

    lateinit var adapter:GoldCoinChargeItemAdapter

    init {

        setContentView(R.layout.goldcoin_charge_dialog)
        findViewById<ImageView>(R.id.closeDiloag).setOnClickListener(this)
        findViewById<Button>(R.id.payButton).setOnClickListener(this)

        adapter = GoldCoinChargeItemAdapter(mContext)
        // The charge goods are shown three per row.
        findViewById<EmbedRecyclerView>(R.id.moneyList).layoutManager = ViewUtils.generateRecyclerGridLayoutManager(mContext,true,3)
        findViewById<EmbedRecyclerView>(R.id.moneyList).adapter = adapter
        // The window is widened and heightened to fill the screen instead of wrapping its content.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        adapter.setItemClickListener(this)

        showPayView()

    }


companion object {

    const val XIAOFEI = 2
    const val DASHANG = 4

}

    val contentPrice: String
        get() = if (vipBuy) articleItem.vip_price else articleItem.price



    override fun show() {

        super.show()
    }

    override fun onClick(v: View) {

        if (v == findViewById<ImageView>(R.id.closeDiloag))
        {
            dismiss()
        }
        else if(v== findViewById<Button>(R.id.payButton))
        {

            // Disabling first blocks a double submit while a request is in flight. Each branch
            // below, or its callback, sets isClickable back to true.
            findViewById<Button>(R.id.payButton).isClickable = false

            if (payMode == ModeGetChargeList)
            {
                getChargeCoinList()
            }
            else if(payMode == ModeChargePay)
            {
                clickCharge = true
                chargePay()

            }
            else if(payMode == ModePay)
            {
                findViewById<Button>(R.id.payButton).isClickable = false//按钮先不动
                // The button stays hidden until quxiaofei's onFailed shows it again. On success it
                // is never shown, because the countdown closes the dialog.
                findViewById<Button>(R.id.payButton).visibility = View.INVISIBLE
                quxiaofei()
                findViewById<TextView>(R.id.fucktitle).text = context?.getText(R.string.pay_paying)

            }
        }
    }


    fun getChargeCoinList(){


        PayDataInvokeUtils.getChargeMoney(this.context.resources.getString(R.string.cps_id_charge)
            ,object :OkHttpCallBack(){
                override fun onSuccess(objects:Any?) {

                    Log.w("FUCK",objects.toString())
                    // The response can arrive after the dialog was closed, and views are left
                    // alone in that case.
                    if (!isShowing) return
                    findViewById<Button>(R.id.payButton).isClickable = true

                    try {
                        findViewById<TextView>(R.id.fucktitle).text = "充值"

                        findViewById<Button>(R.id.payButton).text = "确认支付"
                        var result = JSON.parseObject(objects.toString(),
                            GoodsInfoResult::class.java)

                        adapter.data.clear()
                        adapter.data.addAll(result.data.goods_list)



                        // An empty goods list keeps payMode at ModeGetChargeList, so the next
                        // press simply retries the fetch.
                        if (adapter.itemCount == 0 ){
                            ToastUtil.showCustomView(mContext,"没有获取到数据")
                            findViewById<Button>(R.id.payButton).text = "余额不足 请立即充值"
                            payMode = ModeGetChargeList;
                        }
                        else
                        {
                            payMode = ModeChargePay;
                            // -1 means nothing is selected. chargePay refuses to proceed until
                            // onItemClick stores a real index.
                            adapter.selectIndex = -1
                            adapter.notifyDataSetChanged()

                            findViewById<TextView>(R.id.payDescribe).visibility = View.GONE
                            findViewById<TextView>(R.id.userCoinNum).visibility = View.GONE
                            findViewById<EmbedRecyclerView>(R.id.moneyList).visibility = View.VISIBLE
                        }

                    } catch (e:Exception) {
                        e.printStackTrace()
                        ToastUtil.show(context,e.message.toString())
                    }



                }
            override fun onFailed(ob: Any?) {

                Log.w("FUCK",ob.toString())
                // The button is re-enabled while payMode is unchanged, so another press repeats
                // the list request.
                if (!isShowing) return
                findViewById<Button>(R.id.payButton).isClickable = true
                ToastUtil.show(context,"获取充值列表失败")

            }

        })
    }


    override fun onItemClick(index: Int, isFromAdaptor: Boolean, ad: BaseRecyclerAdapter<*>) {

        // The adapter position becomes the selection, and a full redraw moves the highlight to the
        // new item.
        adapter.selectIndex = index
        adapter.notifyDataSetChanged()

    }

    fun chargePay() {


        if (adapter.selectIndex == -1)
        {
            findViewById<Button>(R.id.payButton).isClickable = true
            ToastUtil.show(context,"请选择充值金额")
            return
        }

        val userInfo = UserInfo.getUserInfo(mContext)
        // A clone carries the chosen goods' IDs and prices into PayDialog. This leaves articleItem
        // unchanged for the coin spend that follows the top-up.
        val clone = articleItem.clone() as ArticleItem
        clone.cps_id = (adapter.getItem(adapter.selectIndex) as Goods_list).spu_id
        clone.goodsID = (adapter.getItem(adapter.selectIndex) as Goods_list).goods_id
        clone.vip_price = (adapter.getItem(adapter.selectIndex) as Goods_list).goods_attr_info.price.android.price
        clone.price = (adapter.getItem(adapter.selectIndex) as Goods_list).goods_attr_info.price.android.vip_price

        val dialog = PayDialog( mContext,clone,
            userInfo.getUserid(),
            PayDialog.sourceJSONString(clone,"金币充值",userInfo.avatar)
            ,null)
        // payCalled is reset here. The dismiss listener below restores this dialog's button and
        // content only while it is still false.
        payCalled = false

        val buyStatusListener = ChargeStatusListener(this, dialog)

        dialog!!.setOnDismissListener {dialog ->


            if (!payCalled){
                findViewById<Button>(R.id.payButton).isClickable = true
                findViewById<ConstraintLayout>(R.id.payCoinContent).visibility = View.VISIBLE
            }
        }
        dialog!!.setBuyStatusListener(buyStatusListener);
        dialog!!.show();
        dialog!!.showPayMethodLayout()
        // This dialog's own content is hidden while PayDialog is on top, and the dismiss listener
        // shows it again.
        findViewById<ConstraintLayout>(R.id.payCoinContent).visibility = View.GONE
    }

    var payCalled = false




    fun showPayView()
    {

        findViewById<TextView>(R.id.payDescribe).text = Html.fromHtml("需要支付金币： <font color='#E00303'>" + contentPrice + "</font>")
        // The subscription is kept so that dismiss can dispose it. A later call to showPayView
        // overwrites it with a new one.
        userGoldDis = DataInvokeUtil.getLanmeLorApi().getMyGold(UserInfo.getUserInfo(context).userid)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(Consumer {
                Log.w("FUCK",it.toString())
                if (it.optBoolean("state", false)) {
                    try {
                        val money = it.optJSONObject("data").optJSONObject("meta").optString("money", "")
                        findViewById<TextView>(R.id.userCoinNum).text = Html.fromHtml("金币余额： <font color='#F49525'>" + money + "</font>")


                        // Both values are strings parsed as doubles. A balance of "120" against a
                        // price of "100" gives ModePay, while "80" against "100" gives
                        // ModeGetChargeList.
                        if (money.toDouble() >= contentPrice.toDouble()){
                            findViewById<Button>(R.id.payButton).text = "确认支付"
                            payMode = ModePay;
                        }
                        else
                        {
                            findViewById<Button>(R.id.payButton).text = "余额不足 请立即充值"
                            payMode = ModeGetChargeList;
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
            }, ErrorLogConsumer)

        // These run at once, before the balance response arrives, so the title and visibility
        // reset right away when the dialog comes back from the charge list.
        findViewById<TextView>(R.id.fucktitle).text = "支付"
        findViewById<TextView>(R.id.payDescribe).visibility = View.VISIBLE
        findViewById<TextView>(R.id.userCoinNum).visibility = View.VISIBLE
        findViewById<EmbedRecyclerView>(R.id.moneyList).visibility = View.GONE
    }


    fun quxiaofei(){

        val userInfo = UserInfo.getUserInfo(mContext)

        // The message goes into the source JSON. An article type not matched below leaves it
        // empty.
        var action_msg = ""
        if (type == DASHANG){
            action_msg = "打赏文章"

        }
        else
        {
            when(articleItem.type) {
                1 -> action_msg = "购买文章"
                3 -> action_msg = "购买视频"
                5 -> action_msg = "购买视频"
                10 -> action_msg = "购买音频"
                11 -> action_msg = "购买音频"
                11232323 -> action_msg = "购买vip会员"
            }
        }
        PayDataInvokeUtils.payGoldCoins(userInfo.userid,
                                        PayDialog.sourceJSONString(articleItem
                                            ,action_msg,userInfo.avatar)
                                        ,articleItem.cps_id
                                        ,articleItem.goodsID
                                        ,mContext.resources.getString(R.string.tenantid),type,object :OkHttpCallBack(){
                override fun onSuccess(objects:Any?) {

                    Log.w("FUCK","金币扣成功")
                    try {

                        findViewById<Button>(R.id.payButton).isClickable = true
                        // A null response is treated as "{}". Its code then reads as empty, and
                        // the payment is reported as failed with the default message.
                        val json = JSONObject((objects?:"{}").toString())
                        // Only the code "10000" counts as success. Any other code, or any
                        // exception, is routed to onFailed.
                        if (json.optString("code") == "10000")
                        {
                            buyStatusListener?.onBuySuccess()

                            findViewById<ImageView>(R.id.payStatusIco).visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.payStatusIco).setImageResource(R.drawable.pay_ok)

                            findViewById<TextView>(R.id.fucktitle).text = context?.getText(R.string.pay_completed)
                            findViewById<TextView>(R.id.userCoinNum).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.payDescribe).visibility = View.GONE

                            showCountDown()
                        }
                        else
                            onFailed(json.optString("message","支付失败"))


                    } catch (e:Exception) {
                        e.printStackTrace()
                        onFailed(e.message)
                    }

                }
                override fun onFailed(ob: Any?) {

                    findViewById<ImageView>(R.id.payStatusIco).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.payStatusIco).setImageResource(R.drawable.pay_no)
                    Log.w("FUCK","金币失败")
                    // onFailed also restores the button as "重新支付" in ModePay, so the next press
                    // spends coins again.
                    buyStatusListener?.onBuyFail()
                    findViewById<TextView>(R.id.fucktitle).text = context?.getText(R.string.pay_fail)
                    findViewById<Button>(R.id.payButton).text = "重新支付"
                    findViewById<TextView>(R.id.payDescribe).visibility = View.VISIBLE
                    findViewById<Button>(R.id.payButton).visibility = View.VISIBLE
                    findViewById<Button>(R.id.payButton).isClickable = true
                }
            })


    }



    var countDown : CountDownTimerUtil? = null
    fun showCountDown(){

        findViewById<TextView>(R.id.playSuccessNotice).visibility = View.VISIBLE

        // A CountDownTimerUtil of (4000, 10) updates the notice on each tick and closes the dialog
        // in onFinish.
        countDown = object : CountDownTimerUtil(4000,10){
            override fun onTick(millisUntilFinished: Long) {

                if (!this@GoldCoinPayDialog.isShowing) return
                var playSuccessNotice = findViewById<TextView>(R.id.playSuccessNotice)
                if (playSuccessNotice != null)
                    // Integer division truncates the seconds, so 3999 ms displays 3 and the last
                    // second displays 0.
                    playSuccessNotice.text = String.format((context?.getText(R.string.pay_return_count_down).toString()),(millisUntilFinished/1000).toInt())
                
            }

            override fun onFinish() {

                dismiss()
            }
        }
        countDown?.start()
    }

    override fun dismiss() {
        // The balance subscription and the countdown are stopped so that neither callback touches
        // the closed dialog.
        super.dismiss()
        userGoldDis?.dispose()
        countDown?.cancel()

        //充值模式，关闭支付框，显示继续支付框
        if (payMode == ModeChargePay && !clickCharge){
            // The same instance is shown again, and the pay view is rebuilt with a fresh balance
            // request. Because this runs inside dismiss, closing the charge list without pressing
            // pay never actually closes the dialog.
            show()
            payMode = ModePay
            showPayView()
        }

    }


}
