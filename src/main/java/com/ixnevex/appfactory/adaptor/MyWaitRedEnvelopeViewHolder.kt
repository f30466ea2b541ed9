/*
 * Binds one unclaimed red envelope row and lets the user claim it by tapping the state label.
 * Binding fills in the title, deadline and amount, then sets the label by status: a grey claimed
 * look, or the default look that can be clicked. A tap disables the label, tags the row view with
 * its current data and sends a claim request. A successful response marks that data object claimed
 * and updates the label only if the row still shows that same object.
 */
package com.ixnevex.appfactory.adaptor

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.TextView
import com.base.BaseAdapter
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.model.RedEnvelopeData
import com.ixnevex.assembly.util.DrawableUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.pay.MemberUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class MyWaitRedEnvelopeViewHolder(itemView: View) : BaseAdapter.BaseViewHolder<RedEnvelopeData>(itemView) {

    private val mTvRedEnvelopeState: TextView = itemView.findViewById(R.id.tv_red_envelope_state)

    /**
     * Taken once from the inflated layout, so an unclaimed row can get its original label back
     * after a reused holder showed "已领取".
     */
    private val mDefaultStateText: CharSequence = mTvRedEnvelopeState.text

    private val mTvRedEnvelopeTitle: TextView = itemView.findViewById(R.id.tv_title)

    private val mTvRedEnvelopeEndTime: TextView = itemView.findViewById(R.id.tv_time)

    private val mTvRedEnvelopeMoney: TextView = itemView.findViewById(R.id.tv_money)

    /**
     * The click listener checks this flag; a tap sends a claim only while it is false.
     */
    private var mRedEnvelopeState: Boolean = false

    init {
        mTvRedEnvelopeState.setOnClickListener {
            if (!mRedEnvelopeState) {
                // Turned off at once so repeated taps cannot send a second request while one is
                // pending; onError and a false state in the response turn it back on.
                it.isClickable = false
                // The tag records which data object this tap was for, and onNext compares it by
                // identity with getMData() to tell whether the holder has since been rebound.
                itemView.setTag(getMData())
                getRedEnvelope()
            }

        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(position: Int, data: RedEnvelopeData, adapter: BaseAdapter<RedEnvelopeData>) {
        super.onBindViewHolder(position, data, adapter)

        //待领取的标题
        mTvRedEnvelopeTitle.text = getMData()?.scene_name

        //待领取的结束时间
        mTvRedEnvelopeEndTime.text = String.format("%s前可领取", getMData()?.end_time_format)

        //待领取的红包金额
        mTvRedEnvelopeMoney.text = getMData()?.receive_price

        //判断已领取还是未领取
        if (getMData()?.status == 1) {
            // Status 1 means claimed, which gives a grey rounded background, fixed text and no
            // clicks; any other status, including null data, takes the else branch.
            val redEnvelopeState = DrawableUtils.GradientDrawableBuilder()
                    .setColor(0xffdddddd.toInt())
                    .setRadius(mTvRedEnvelopeState.getResources().getDimension(R.dimen.dimen15).toInt())
                    .create()
            mTvRedEnvelopeState.text = "已领取"
            mTvRedEnvelopeState.background = redEnvelopeState
            mTvRedEnvelopeState.isClickable = false
        } else {
            // All three properties are reset, since a reused holder may still carry the claimed
            // look from an earlier row.
            mTvRedEnvelopeState.setBackgroundResource(R.drawable.wait_receive_red_envelope_bg)
            mTvRedEnvelopeState.text = mDefaultStateText
            mTvRedEnvelopeState.isClickable = true
        }

    }

    /**
     * 领取红包
     */
    @SuppressLint("SetTextI18n")
    private fun getRedEnvelope() {

        // Guards the !! below; with no data the label stays unclickable, because the listener
        // already turned it off.
        if (getMData() == null) {
            Log.e(javaClass.simpleName, "mData is null ")
            return
        }


        // The request form holds the user id from UserInfo, type fixed to "1", and this envelope's
        // red_code.
        val map: MutableMap<String, String> = HashMap()

        //传用户id
        map["user_id"] = UserInfo.getUserInfo(itemView.context).userid

        map["type"] = "1"

        //传对应的领取red_code
        map["red_code"] = getMData()!!.red_code

        // Kept in a local so the success path marks this exact object claimed, even if the holder
        // is bound to other data before the response arrives.
        val data = getMData()


        DataInvokeUtil.getLanmeLorApi().receiveRedEnvelope(map).compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {

                    }

                    // The request itself failed: show a toast and let the user tap again.
                    override fun onError(e: Throwable) {
                        Utility.showToast(itemView.context, "领取红包失败")
                        mTvRedEnvelopeState.isClickable = true
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(jsonObject: JSONObject) {
                        try {
                            // A response with no state field counts as a failure, because the
                            // default passed here is false.
                            if (jsonObject.optBoolean("state", false)) {
                                // This change reaches the data object even after the view has
                                // moved on, so a later bind of the same object shows it as
                                // claimed.
                                data?.status = 1
                                //领取会员红包去刷新会员页面信息
                                MemberUtils.refreshMemberInfo()
                                //视图已复用给其他数据时不再更新
                                if (itemView.getTag() !== getMData()) return
                                // This is the same claimed look as in onBindViewHolder; clicks are
                                // already off from the tap, so only the background and text
                                // change.
                                val redEnvelopeState = DrawableUtils.GradientDrawableBuilder()
                                        .setColor(0xffdddddd.toInt())
                                        .setRadius(mTvRedEnvelopeState.getResources().getDimension(R.dimen.dimen15).toInt())
                                        .create()
                                mTvRedEnvelopeState.setBackground(redEnvelopeState)
                                mTvRedEnvelopeState.text = "已领取"
                            } else {
                                // Shows the server's error description and turns the label back on
                                // for another try; a response without an error object throws here
                                // and ends in the catch below.
                                Utility.showToast(itemView.context, jsonObject.optJSONObject("error").optString("description"))
                                mTvRedEnvelopeState.isClickable = true
                            }
                        } catch (e: Exception) {
                            // Any exception while handling the response shows the generic failure
                            // toast, and the label's clickable state is left as it is.
                            Utility.showToast(itemView.context, "领取红包失败")
                        }

                    }
                })
    }

}
