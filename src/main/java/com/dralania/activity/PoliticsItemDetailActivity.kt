package com.dralania.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixnevex.model.activity.BaseBackActivity4NoDetail
import com.ixnevex.newsmodule.R

/**
 * 问政详情: one question with its handling progress and the replies to it.
 */
class PoliticsItemDetailActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int = R.layout.politics_activity_frame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val ID = "id"
        const val FROM_USER_CENTER = "fromUserCenter"
        const val SHARE_URL = "shareUrl"
        const val AUTHOR_ID = "authorId"

        @JvmStatic
        fun startActivity(id: Long, context: Context, shareUrl: String?) {
            startActivity(id, context, false, shareUrl)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            id: Long,
            context: Context,
            fromUserCenter: Boolean,
            shareUrl: String?,
            authorId: String? = ""
        ) {
            val intent = Intent(context, PoliticsItemDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(FROM_USER_CENTER, fromUserCenter)
            intent.putExtra(SHARE_URL, shareUrl)
            intent.putExtra(AUTHOR_ID, authorId)
            context.startActivity(intent)
        }
    }
}
