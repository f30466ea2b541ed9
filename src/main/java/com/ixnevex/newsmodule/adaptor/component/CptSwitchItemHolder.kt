/*
 * Drives a follow button for the author in pageRecord and changes follow state through
 * SelfMediaAttentionController. A tap asks anonymous users to log in. For logged-in users it
 * requests a follow or an unfollow based on pageRecord.attention and records a data-collection
 * event. The controller reports back through onSuccess, which stores the new status in pageRecord
 * and swaps the button background.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.view.View
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.app.user.model.UserInfo
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.guanzhu.PageRecords
import com.ixnevex.newsmodule.utils.LoginUtils
import com.lanmelor.utils.SelfMediaAttentionController

class CptSwitchItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, SelfMediaAttentionController.AttentionStatusListener {
    /**
     * Set by the binder; clicks read its attention flag and userId.
     */
    var pageRecord: PageRecords? = null
    var imageSwitcher: ViewFlipper = itemView.findViewById(R.id.imageSwitcher)
    var textSwitcher: ViewFlipper = itemView.findViewById(R.id.textSwitcher)
    var attention: View = itemView.findViewById(R.id.attention)
    /**
     * Created in init, after the view fields above, with this holder as its status listener.
     */
    var spiderUtil: SelfMediaAttentionController

    override fun onSuccess(status: Boolean) {

        pageRecord?.attention = status
        if (status) {
            // Followed uses the un_attention drawable; not followed uses attention.
            attention.setBackgroundResource(R.drawable.un_attention)
        } else {
            attention.setBackgroundResource(R.drawable.attention)
        }
    }

    override fun onFail(description: String?) {
        TODO("not implemented")
    }

    override fun onClick(view: View) {
        // Taps are ignored while the row is hidden.
        if (itemView.visibility != View.VISIBLE) {
            return
        }
        val userInfo = UserInfo.getUserInfo(view.context)
        if (userInfo.isLogin) {
            if (pageRecord != null && pageRecord!!.attention) {
                spiderUtil.unAttention(pageRecord?.userId)
            } else {
                spiderUtil.attention(pageRecord?.userId)
            }
            // Reads attention again: while it still holds the value from before the click, 1 marks
            // a follow request and -1 an unfollow.
            val type = if(pageRecord != null && !pageRecord!!.attention) 1 else -1
            DataCollectRequestButtonClickExpansion.operateMeidaAttention(javaClass.name, pageRecord?.userId,
                    pageRecord?.userNickName, type, userInfo.userid, userInfo.nickname)
        } else {
            LoginUtils.invokeLogin(view.context)
        }
    }

    init {
        attention.setOnClickListener(this)
        spiderUtil = SelfMediaAttentionController(itemView.context, this)
    }
}
