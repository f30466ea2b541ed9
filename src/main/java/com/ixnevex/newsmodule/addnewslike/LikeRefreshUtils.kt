package com.ixnevex.newsmodule.addnewslike

import android.content.Context
import android.view.View
import com.ixnevex.model.SupportReciver
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter
import com.ixnevex.reslib.util.DataInvokeUtil
import com.lidroid.xutils.exception.HttpException
import com.lidroid.xutils.http.ResponseInfo
import com.lidroid.xutils.http.callback.RequestCallBack
import com.pelrelia.app.user.model.UserInfo
import org.json.JSONObject

/**
 * 刷新点赞状态: asks the server whether the logged-in user already likes the item and marks the like
 * views selected, so the like listener knows whether a click adds or cancels.
 */
object LikeRefreshUtils {

    @JvmStatic
    fun getLikeStatus(context: Context, item: ArticleItem, presenter: NewsLikePresenter, like: View) {
        // Articles use like type 1.
        getLikeStatus(context, item.id, presenter, 1, like)
    }

    /**
     * @param type 点赞类型 (1 article, 5 tip-off)
     */
    @JvmStatic
    fun getLikeStatus(context: Context?, id: Long, presenter: NewsLikePresenter, type: Int, vararg likeViews: View?) {
        if (context == null) {
            return
        }
        val userInfo = UserInfo.getUserInfo(context)
        // Guests have no like status on the server.
        if (!userInfo.isLogin) {
            return
        }
        DataInvokeUtil.getArticleSupport(id.toString(), userInfo.userid, type, object : RequestCallBack<String>() {
            override fun onSuccess(responseInfo: ResponseInfo<String>) {
                try {
                    val reciver = SupportReciver()
                    reciver.readFromJson(JSONObject(responseInfo.result))
                    // The raw server value is kept on the presenter; only 1 counts as liked for
                    // the views.
                    presenter.isSupport = reciver.isSupport
                    // Every view given is marked the same, so several like buttons on one page
                    // stay in step. Null views are skipped.
                    for (view in likeViews) {
                        view?.isSelected = reciver.isSupport == 1
                    }
                } catch (e: Exception) {
                    // A malformed reply is logged; the presenter and the views stay as they were.
                    e.printStackTrace()
                }
            }

            // On failure nothing changes: the views keep whatever selection they had.
            override fun onFailure(error: HttpException?, msg: String?) {
            }
        })
    }
}
