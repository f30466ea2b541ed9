/*
 * Binds one video article to a list row and routes the row's taps: the logo and a confirmed single
 * tap start playback through the PlayClickListener, the comment button opens CommentActivity, the
 * share button shows a share popup, and the title forwards its click to an enclosing AbsListView.
 * update() writes the ArticleItem into the views' tags, and the click handlers and like callbacks
 * read it back from there, so update() must run before any tap does useful work. The like button
 * is driven by a NewsLikePresenter, which calls back into updateLikesSuccess or updateLikesFault.
 */
package com.ixnevex.newsmodule.adaptor.video.vod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Parcelable
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.CommentActivity
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener
import com.ixnevex.newsmodule.utils.LoginUtils
import com.ixnevex.newsmodule.utils.ShareGridPopUtils
import com.ixnevex.newsmodule.utils.ToastUtil
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

/**
 * Row holder for a video item, and also the ILikesNumUpdate target of the NewsLikePresenter it
 * creates, so like results come back into this same row.
 */
class Shipindatuyangshi : RecyclerView.ViewHolder, ILikesNumUpdate {
    var gl: Gl
    /**
     * Built at the end of the constructor from itemView's context, with gl as its listener.
     */
    var gestureDetector: Gd
    private var container: ViewGroup? = null
    private var logo: ImageView? = null
    private var mediaIcon: View? = null
    private var titleView: TextView? = null
    // 视频描述
    private var videoDescView: TextView? = null
    private var commentButton: TextView? = null
    private var likeButton: TextView? = null
    private var shareButton: ImageView? = null

    /**
     * Receives the play request from the logo click and from gl's confirmed single tap; a null
     * listener makes both do nothing.
     */
    var listener: PlayClickListener? = null

    constructor(itemView: View, listener: PlayClickListener?) : super(itemView) {
        this.listener = listener
        container = itemView.findViewById<View>(R.id.ctn) as ViewGroup
        logo = itemView.findViewById<View>(R.id.logo) as ImageView
        mediaIcon= itemView.findViewById(R.id.mediaIcon)
        titleView = itemView.findViewById<View>(R.id.tle) as TextView
        videoDescView = itemView.findViewById<View>(R.id.vd) as TextView
        commentButton = itemView.findViewById<View>(R.id.cb) as TextView
        likeButton = itemView.findViewById<View>(R.id.lb) as TextView
        shareButton = itemView.findViewById<View>(R.id.sb) as ImageView
        // The title handles its own click rather than playing the video.
        titleView!!.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Walk up to the direct child of the enclosing AbsListView and forward the click to it
                var parent = itemView.parent
                // Stops at the ancestor whose parent is an AbsListView; if no such ancestor
                // exists, the walk reaches null and the click is dropped.
                while (parent != null && parent.parent !is AbsListView) {
                    parent = parent.parent
                }
                if (parent != null) {
                    val listView = parent.parent as AbsListView
                    val view = parent as View
                    // The position comes from the list itself, so the list's normal item-click
                    // listener sees the same arguments as a real row tap.
                    val position = listView.getPositionForView(view)
                    listView.performItemClick(
                        view, position,
                        listView.getItemIdAtPosition(position))
                }
            }

        })
        shareButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    // The tag is set in update(); before the first bind it is null, the cast
                    // throws, and the catch only logs it.
                    val data = v!!.tag as ArticleItem
                    val context: Context = v.context
                    // The popup is anchored on the host Activity's decor view, found from the
                    // view's context.
                    val self: Activity = ViewUtils.searchTintContextHostActivity(v.context)
                    val myWindow: Window = self.window
                    ShareGridPopUtils.show(context, data, null, false, false, myWindow.decorView)
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

        })
        commentButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                try {
                    val data = v!!.tag as ArticleItem
                    val intent = Intent()
                    // The same ArticleItem object is the tag of all four tagged views, so clearing
                    // its content here also changes the item the row still holds.
                    data.setContent(null)
                    intent.putExtra("data", data as Parcelable)
                    intent.setClass(itemView.context, CommentActivity::class.java)
                    itemView.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })


        gl = Gl()
        gestureDetector = Gd(itemView.context, gl)

    }
    /**
     * A plain GestureDetector with no extra behaviour.
     */
    inner class Gd(context: Context?, listener: GestureDetector.OnGestureListener?) : GestureDetector(context, listener)
    inner class Gl(var v : View? = null) : GestureDetector.SimpleOnGestureListener()  {
        // 短按时抬起
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {

            // The rectangle is the title's measured size at the origin, so the check assumes the
            // event's coordinates are relative to the title. Inside it, the tap returns false and
            // playback is not started.
            val targetRectangle = Rect(0, 0, titleView!!.measuredWidth, titleView!!.measuredHeight)
            if (targetRectangle.contains(event.getX().toInt(), event.getY().toInt())) return false
            try {
                // When the server config demands login for playback and the user is not logged in,
                // the tap is consumed by opening login instead of playing.
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (!UserInfo.isLogin(v!!.context)) {
                        LoginUtils.invokeLogin(v!!.context)
                        return true
                    }
                }
                // Reads the item from the R.id.recyclerItemData tag of v, the view passed to this
                // listener.
                val data = v!!.getTag(R.id.recyclerItemData) as ArticleItem
                listener?.onPlayIcoClick(itemView, container!!, data)
            } catch (e: Exception) {

                e.printStackTrace()
            }
            return true
        }
        /**
         * Returning true from onDown lets the detector keep tracking the gesture, so
         * onSingleTapConfirmed can fire.
         */
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

    }
    internal var newsLikePresenter: NewsLikePresenter? = null
    /**
     * Binds an item. showLikeBtn runs before the presenter check so that, for a likeable item, the
     * presenter exists when initLikes and getLikeStatus need it.
     */
    fun update(item: ArticleItem) {
        GlideUtils.loadUrl(
            item.getLogo(),
            logo,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
        )
        // The same login gate as in Gl, then playback. The item is read from the logo's keyed tag
        // at click time, so it always matches the latest bind.
        logo!!.setOnClickListener {
            try {
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                    if (!UserInfo.isLogin(it.context)) {
                        LoginUtils.invokeLogin(it.context)
                        return@setOnClickListener
                    }
                }

                val clickedItem = it.getTag(R.id.recyclerItemData) as ArticleItem
                listener?.onPlayIcoClick(itemView, container!!, clickedItem)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The logo uses a keyed tag while the buttons use the plain tag, and updateLikesSuccess
        // reads the like button's tag.
        logo!!.setTag(R.id.recyclerItemData, item)
        shareButton!!.tag = item
        likeButton!!.tag = item
        commentButton!!.tag = item
        titleView!!.text = item.getTitle()
        videoDescView!!.text = item.getProp4()
        // These texts are provisional; the comment text is set again below in both branches.
        commentButton!!.text = item.getCommentCount_format()
        likeButton!!.text = item.interactionCount.toString()

        val showLike = showLikeBtn(item)

        if(newsLikePresenter!=null){
            likeButton!!.tag = item
            NewsLikePresenter.initLikes(newsLikePresenter!!.addLikeDataInvoke,likeButton!!,likeButton!!,item,itemView.context, false, 1)
            LikeRefreshUtils.getLikeStatus(itemView.context, item, newsLikePresenter!!, likeButton!!)
        }

        if(showLike){
            likeButton!!.visibility = View.VISIBLE
        }

        // With no mShowSwitch, comments default to shown and interaction counts to hidden. For
        // example, a null switch and isComment "1" show the comment count, while isComment "0"
        // hides the comment button.
        val showComment = if(item.mShowSwitch==null) true else item.mShowSwitch!!.allowShowComment
        val showInteraction = if(item.mShowSwitch==null) false else item.mShowSwitch!!.allowShowInteractionCount

        val canShowComment = showComment && "1" == item.getIsComment()
        if(!showInteraction){
            val commont = item.getCommentCount().toString()
            commentButton!!.text = commont
            commentButton!!.visibility = if (!canShowComment||TextUtils.isEmpty(commont)) View.GONE else View.VISIBLE
        }else{
            commentButton!!.text=item.interactionCount.toString()
            commentButton!!.visibility = View.VISIBLE
        }


    }


    /**
     * Likes show only for items with tagsflag 1 when the server config has otherFunction with
     * support above zero. This call also sets the like button's visibility, and each time it
     * returns true it builds a new NewsLikePresenter.
     */
    fun showLikeBtn(item: ArticleItem):Boolean {
        var showLike = false
        if (item.getTagsflag() == 1) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).otherFunction!=null && AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).otherFunction.support>0) {
                showLike = true
            }
        }

        likeButton!!.visibility = if (!showLike) View.GONE else View.VISIBLE
        if (showLike) {
            newsLikePresenter = NewsLikePresenter(itemView.context, this@Shipindatuyangshi)
        }
        return showLike
    }
    override fun updateLikesNum(value: Int) {

    }

    /**
     * Works from the count shown on the button, not from the item's stored count. For example,
     * text "12", the button not selected and a successful state give "13" with isSupport 1. The
     * same text with the button selected gives "11", deselects it and sets isSupport 0. Text that
     * is not a number throws, and the catch only logs it.
     */
    override fun updateLikesSuccess(data: AddLikeDataInvoke.AddLikeDataReciver) {
        try {
            val articleItem = likeButton!!.tag as ArticleItem
            var likesNum = likeButton!!.text.toString().toLong()
            if (!likeButton!!.isSelected) {
                if (!data.state) { //失败开始
                    updateLikesFault(null)
                    return  //失败结束
                } else {
                    likesNum++
                    likeButton!!.text = likesNum.toString() + ""
                    ToastUtil.show(likeButton!!.context, R.string.dianzan_true)
                    articleItem.isSupport = 1
                    // Only the like path asks for the like status again.
                    LikeRefreshUtils.getLikeStatus(itemView.context,articleItem,newsLikePresenter!!,likeButton!!)

                }
            } else {
                if (!data.state) {
                    updateLikesFault(null)
                    return
                } else {
                    likesNum--
                    likeButton!!.text = likesNum.toString() + ""
                    ToastUtil.show(itemView.context, R.string.dianzan_fase)
                    likeButton!!.isSelected = false
                    articleItem.isSupport = 0
                }
            }
            articleItem.supportCount = likesNum
            newsLikePresenter?.isSupport = articleItem.isSupport

            // Re-runs the visibility check for the updated item.
            showLikeBtn(articleItem)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateLikesFault(data: Any?) {
        ToastUtil.show(itemView.context, "点赞出错")
    }

}
