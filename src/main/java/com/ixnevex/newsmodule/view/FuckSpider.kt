/*
 * Shows an article's author strip (avatar, nickname, follow button, publish date) and a read-count
 * badge, all driven by articleItem, which must be set before fuck is called. Follow state arrives
 * asynchronously from SelfMediaAttentionController through onSuccess and onFail. onSuccess stores
 * that state in spiderFollow's tag, and onClick reads the tag to choose between following and
 * unfollowing and to record the action. updateReads replaces the article's own hit count with a
 * live value. Server config flags decide whether the badge and the date appear at all.
 */
package com.ixnevex.newsmodule.view

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelrelia.app.user.model.UserInfo
import com.renvimex.datacollect.collect.DataCollectRequestButtonClickExpansion
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.datacollect.IButtonClickDataCollect
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.ModuleReferenceConfig
import com.lanmelor.details.MediaAuthorDetailActivity
import com.lanmelor.utils.SelfMediaAttentionController

import kotlin.jvm.JvmOverloads

class FuckSpider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), View.OnClickListener,
    SelfMediaAttentionController.AttentionStatusListener {
    var spdHitC: View
    var spHitCount: TextView
    var spiderAuthorLayout: View
    var spiderImage: ImageView
    var spiderAuthor: TextView
    var spiderPushTime: TextView
    var spiderFollow: ImageView

    /**
     * Kept from the last fuck call so that updateReads also obeys it.
     */
    var forceGoneSpdHitC = false
    /**
     * Stays -1 until updateReads runs; fuck shows the article's own hitCount only while this is
     * below 1.
     */
    var reads: Long = -1

    var articleItem: ArticleItem? = null
    /**
     * Built with this view as its listener, so status replies land in onSuccess and onFail.
     */
    var selfMediaAttentionController: SelfMediaAttentionController

    init {
        selfMediaAttentionController = SelfMediaAttentionController(context, this)
        View.inflate(context, R.layout.news_lanmelor_article_layout, this)
        spdHitC = findViewById(R.id.spdHitC)
        spHitCount = findViewById(R.id.spHitCount)

        spiderAuthorLayout = findViewById(R.id.spiderAuthorLayout)
        spiderImage = findViewById(R.id.spiderImage)
        spiderAuthor = findViewById(R.id.spiderAuthor)
        spiderPushTime = findViewById(R.id.spiderPushTime)
        spiderFollow = findViewById(R.id.spiderFollow)
    }

    /**
     * With a null articleItem, the author strip, the badge and the date all end up GONE, because
     * every check reads through articleItem first.
     */
    fun fuck(forceGoneSpdHitC: Boolean = false) {
        this.forceGoneSpdHitC = forceGoneSpdHitC
        if (articleItem?.spider != null) {
            spiderAuthorLayout.visibility = View.VISIBLE
            val spider = articleItem?.spider
            GlideUtils.loadUrl(
                spider?.userImage,
                spiderImage,
                null,
                ContextCompat.getDrawable(context, R.drawable.new_user_logo_login)
            )
            spiderAuthor.text = spider?.userNickName

            spiderFollow.setOnClickListener(this)
            spiderAuthor.setOnClickListener(this)
            spiderImage.setOnClickListener(this)
            // The follow status is only requested when the user is logged in; otherwise the tag
            // stays unset.
            checkIsAttention()
        } else {
            spiderAuthorLayout.visibility = View.GONE
        }

        // For example, with the config flag 1, reads -1, showreadingcountflag 1 and hitCount 37,
        // the badge shows "37". After updateReads(50), any later fuck call hides the badge,
        // because reads is now at least 1.
        if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_hit_count == 1 && reads < 1) {
            if (articleItem?.showreadingcountflag == 1 && articleItem?.hitCount!! > 0) {
                spdHitC.visibility = View.VISIBLE
                spHitCount.text = "" + articleItem?.hitCount!!
            } else {
                spdHitC.visibility = View.GONE
            }
        } else {
            spdHitC.visibility = View.GONE
        }

        // The date appears only when the server flag is 1 and the formatted date is non-empty.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_publish_date == 1 && !TextUtils.isEmpty(
                articleItem?.publishdate_format
            )
        ) {
            spiderPushTime.text = articleItem?.publishdate_format
            spiderPushTime.visibility = View.VISIBLE
        } else {
            spiderPushTime.visibility = View.GONE
        }
    }

    /**
     * Call this after fuck, because fuck sets the date's visibility again.
     */
    fun goneSpiderPushTime() {
        spiderPushTime.visibility = View.GONE
    }

    fun checkIsAttention() {
        if (!UserInfo.isLogin(context)) {
            return
        }

        // 检测是否已经关注了该媒体号
        if (articleItem?.spider != null) {
            selfMediaAttentionController.getAttentionStatus(articleItem?.spider?.userId)
        }
    }

    /**
     * A tap on the avatar or nickname opens the author page, but only when a userId exists. A tap
     * on the follow button needs a login first.
     */
    override fun onClick(v: View?) {
        if (v === spiderAuthor || v === spiderImage) {
            val userId: String? = articleItem?.spider?.userId
            if (!TextUtils.isEmpty(userId)) {
                MediaAuthorDetailActivity.start(context, userId)
            }
        } else {
            // 关注该媒体号
            if (v === spiderFollow) {
                if (!UserInfo.isLogin(context)) {
                    ToastUtil.show(getContext(), R.string.please_login)
                    val intent: Intent = Intent()
                    intent.setClassName(context, ModuleReferenceConfig.LoginActivity)
                    // The login screen is started from the host activity found from context, so
                    // the SPIDER_LOGIN result goes to that activity.
                    ViewUtils.searchTintContextHostActivity(context)
                        .startActivityForResult(intent, SPIDER_LOGIN)
                    return
                }
                // The tag is set only in onSuccess; before the first status reply it is null, so
                // the status is looked up first and the tap does nothing more.
                val selected = spiderFollow.tag as? Boolean
                if (selected == null) {
                    checkIsAttention()
                    return
                }
                // Clicks stay blocked while the request is pending; only onSuccess and onFail make
                // the button clickable again.
                spiderFollow.isClickable = false
                if (selected) {
                    selfMediaAttentionController.unAttention(articleItem?.spider?.userId)
                } else {
                    selfMediaAttentionController.attention(articleItem?.spider?.userId)
                }

                // The value is +1 when following and -1 when unfollowing. For example, a tag of
                // true leads to unAttention and records -1.
                val operate = if (selected) -1 else 1
                val userInfo: UserInfo = UserInfo.getUserInfo(context)
                // The reported source is the host context's class when it implements
                // IButtonClickDataCollect, and this view's class otherwise.
                if (context is IButtonClickDataCollect) {
                    DataCollectRequestButtonClickExpansion.operateMeidaAttention(
                        context.javaClass.name,
                        articleItem?.spider?.userId,
                        if (articleItem?.spider != null) articleItem?.spider?.userNickName else null,
                        operate, userInfo.userid, userInfo.nickname
                    )
                } else {
                    DataCollectRequestButtonClickExpansion.operateMeidaAttention(
                        javaClass.name,
                        articleItem?.spider?.userId,
                        if (articleItem?.spider != null) articleItem?.spider?.userNickName else null,
                        operate, userInfo.userid, userInfo.nickname
                    )
                }
            }
        }
    }

    /**
     * An unfollowed status shows the attention drawable, and a followed status shows un_attention.
     * The status is then saved in the tag for onClick.
     */
    override fun onSuccess(status: Boolean) {
        spiderFollow.isClickable = true
        if (!status) {
            // 未关注
            spiderFollow.isSelected = false
            spiderFollow.setImageResource(R.drawable.attention)
        } else {
            // 已关注
            spiderFollow.isSelected = true
            spiderFollow.setImageResource(R.drawable.un_attention)
        }
        spiderFollow.tag = status
    }

    /**
     * On failure the button becomes clickable again, while the tag, the icon and the selected
     * state stay as they were.
     */
    override fun onFail(description: String?) {
        spiderFollow.isClickable = true
    }

    /**
     * Stores the live count so that later fuck calls stop showing the article's own hitCount. A
     * value of 0 or less hides the badge, for example updateReads(0). This check does not look at
     * hitCount.
     */
    fun updateReads(reads: Long) {
        this.reads = reads
        if (!forceGoneSpdHitC && AppFactoryGlobalConfig.getAppServerConfigInfo(context).content_show_hit_count == 1 && articleItem?.showreadingcountflag == 1) {
            if (reads > 0) {
                spdHitC.visibility = View.VISIBLE
                spHitCount.text = reads.toString()
            } else {
                spdHitC.visibility = View.GONE
            }
        } else {
            spdHitC.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Request code passed to startActivityForResult when a logged-out user taps follow.
         */
        const val SPIDER_LOGIN = 1090
    }
}
