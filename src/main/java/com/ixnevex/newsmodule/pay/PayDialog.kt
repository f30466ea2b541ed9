package com.ixnevex.newsmodule.pay

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beecloudpaysdk.utils.net.OkHttpCallBack
import beecloudpaysdk.utils.net.PayDataInvokeUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ToastUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Pays one goods item (an article, or a gold-coin top-up package) with money: the user picks a pay
 * channel and confirms; the result goes to the BuyStatusListener.
 */
class PayDialog(
    context: Context?,
    private val articleItem: ArticleItem,
    private val userId: String?,
    private val source: String,//消费源数据
    private var buyStatusListener: BuyStatusListener?
) : Dialog(context!!, R.style.ProgressDialogStyle), View.OnClickListener {

    /**
     * Chooses which price payPrice returns. It is read at each use, so set it before showing or
     * paying.
     */
    private var vipBuy = false

    /**
     * Channels are listed in this order. The last field is the channel code sent to payOrder.
     */
    val list = arrayListOf(
        PayTypeMode(1, context!!.getString(R.string.pay_type_wechat), R.drawable.pay_type_wechat, "WX_APP"),
        PayTypeMode(2, context.getString(R.string.pay_type_alipay), R.drawable.pay_type_alipay, "ALI_APP")
    )
    /**
     * The first channel is preselected, so confirm works without a choice. If this is null,
     * confirm asks the user to pick one.
     */
    var selected: PayTypeMode? = list[0]

    private val adapter = PayTypeAdapter(this)

    init {
        setContentView(R.layout.pay_dialog)
        findViewById<ImageView>(R.id.closePayDialog).setOnClickListener(this)
        findViewById<Button>(R.id.payConfirm).setOnClickListener(this)
        val payTypeList = findViewById<RecyclerView>(R.id.payTypeList)
        payTypeList.layoutManager = LinearLayoutManager(context)
        payTypeList.adapter = adapter
        // The width is set after setContentView so the dialog spans the full screen width.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
    }

    companion object {
        /**
         * The bill source of a payment: the article as meta, what was done (operation) and the
         * payer's avatar.
         */
        @JvmStatic
        fun sourceJSONString(articleItem: ArticleItem, operation: String, avatar: String?): String {
            val source = JSONObject()
            try {
                val meta = JSONObject()
                meta.put("type", articleItem.type)
                meta.put("title", articleItem.title)
                meta.put("summary", articleItem.summary)
                meta.put("url", articleItem.url)
                meta.put("logo", articleItem.logo)
                meta.put("id", articleItem.id)
                source.put("category", "article")
                source.put("meta", meta)
                source.put("operation", operation)
                // A null avatar makes put remove the key, so it is then absent from the JSON.
                source.put("avatar", avatar)
            } catch (e: JSONException) {
                // On a JSON error the partly built object is still returned as a string.
                e.printStackTrace()
            }
            return source.toString()
        }
    }

    /**
     * Computed on each read, so a later setVipBuy changes both the shown and the charged price.
     */
    val payPrice: String
        get() = if (vipBuy) articleItem.vip_price else articleItem.price

    fun setVipBuy(vipBuy: Boolean) {
        this.vipBuy = vipBuy
    }

    fun setBuyStatusListener(buyStatusListener: BuyStatusListener?) {
        this.buyStatusListener = buyStatusListener
    }

    /** Shows the price and the pay channels to choose from. */
    fun showPayMethodLayout() {
        findViewById<TextView>(R.id.payDialogTitle).text = context.getString(R.string.pay_dialog_price, payPrice)
        findViewById<View>(R.id.payMethodLayout).visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.closePayDialog) {
            dismiss()
        } else if (v.id == R.id.payConfirm) {
            val payType = selected
            if (payType == null) {
                ToastUtil.show(context, context.getString(R.string.pay_type_choose))
                return
            }
            // Confirm stays disabled until a pay callback turns it back on, so a second tap cannot
            // start a second order.
            v.isClickable = false
            pay(payType)
        }
    }

    private fun pay(payType: PayTypeMode) {
        PayDataInvokeUtils.payOrder(payType.channel, userId, source, articleItem.cps_id, articleItem.goodsID, payPrice,
            context.getString(R.string.tenantid), object : OkHttpCallBack() {
                override fun onSuccess(result: Any?) {
                    // Re-enabled first on every reply so another attempt is possible.
                    findViewById<Button>(R.id.payConfirm).isClickable = true
                    // A null result is read as an empty object and unparseable text gives an empty
                    // code. Both end up on the failure path.
                    val code = try {
                        JSONObject((result ?: "{}").toString()).optString("code")
                    } catch (e: JSONException) {
                        ""
                    }
                    // Only the code 10000 counts as success. Any other code is handled as a
                    // failure.
                    if (code == "10000") {
                        buyStatusListener?.onBuySuccess()
                        // The listener runs before the dialog is dismissed.
                        dismiss()
                    } else {
                        // The whole result is passed on as the error.
                        onFailed(result)
                    }
                }

                override fun onFailed(error: Any?) {
                    findViewById<Button>(R.id.payConfirm).isClickable = true
                    buyStatusListener?.onBuyFail()
                    ToastUtil.show(context, context.getString(R.string.pay_fail))
                }
            })
    }

    /** The pay channels; the selected one is checked. */
    class PayTypeAdapter(val dialog: PayDialog) : RecyclerView.Adapter<PayTypeAdapter.Holder>() {

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.payTypeIcon)
            val name: TextView = itemView.findViewById(R.id.payTypeName)
            val check: RadioButton = itemView.findViewById(R.id.payTypeCheck)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.pay_type_item, parent, false))

        override fun getItemCount(): Int = dialog.list.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val mode = dialog.list[position]
            holder.icon.setImageResource(mode.icoRes)
            holder.name.text = mode.type
            // Checked when equal to the selected mode, so after a full refresh only the selected
            // row shows as checked.
            holder.check.isChecked = mode == dialog.selected
            // Both the row and the radio button select, so a tap anywhere on the row works.
            holder.itemView.setOnClickListener(PayTypeClickListener(this, position))
            holder.check.setOnClickListener(PayTypeClickListener(this, position))
        }
    }
}
