/*
 * Loads a payer's avatar into a list row. The signed-in user's own entry uses their locally stored
 * avatar; other entries use the avatar in the item's bill_source. Any exception during lookup
 * falls back to the default user logo.
 */
package com.ixnevex.newsmodule.pay

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.newsmodule.R

class GivenMoneyPeopleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var userHead: ImageView = itemView.findViewById<ImageView>(R.id.userHead)

    /**
     * Used both as GlideUtils' placeholder and as the failure image; it is nullable because
     * getDrawable may return null.
     */
    var drawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.new_user_logo_login)

    fun loadAV(av: GivenMoneyItem) {
        try {
            val billSource = av.bill_source
            val avUrl = billSource.avatar

            val userInfo = UserInfo.getUserInfo(itemView.context)
            // Matching user ids lets the current user's own stored avatar replace the one recorded
            // with the payment.
            val url = if (userInfo.userid == av.user_id) userInfo.avatar else avUrl
            GlideUtils.loadUrl(url, userHead, null, drawable, false, true)
        } catch (ex: Exception) {
            ex.printStackTrace()
            userHead.setImageDrawable(drawable)
        }
    }
}
