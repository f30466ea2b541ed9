/*
 * Shows a card of three suggested accounts, filled from a paged list fetched over the network,
 * where each slot flips between two image and text children. setViewHolderData picks the request
 * route. A logged-in user without the shared access_token first authenticates through
 * SpiderAttentionInvoker, whose success or fault callback then requests the list; a logged-in user
 * with the token requests it directly; a guest requests it with no token. onSuccess caches the
 * list and fills the slots, and refresh later draws three random records from that cache into the
 * hidden child of each flipper and advances it. While attached, the holder listens for LoginEvent
 * over EventBus and re-binds on each login change.
 */
package com.ixnevex.newsmodule.adaptor.component

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.recyclerview.widget.RecyclerView

import com.pelrelia.app.user.model.UserInfo
import com.ixnevex.assembly.util.ConfiguRation
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.component.ComponentItem
import com.ixnevex.model.eventbus.event.LoginEvent
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.guanzhu.GuanZhuModel
import com.ixnevex.newsmodule.guanzhu.PageRecords
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil

import java.util.ArrayList
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.common.Callback

/**
 * 智能订阅
 */
class CptSubscribeSwitchStyle(itemView: View) :
    RecyclerView.ViewHolder(itemView), Callback.CommonCallback<GuanZhuModel>,
    DataInvokeCallBack<SpiderFactoryReceiver>, View.OnClickListener {

    /**
     * Full list from the last successful response. refresh draws from it, so onSuccess must have
     * set it before refresh runs.
     */
    var cacheData: List<PageRecords>? = null
    /**
     * Handle of the latest list request, kept so loginState can cancel it when the holder tears
     * itself down.
     */
    var cancelable: Callback.Cancelable? = null
    var catalogItem: CatalogItem? = null
    var componentItem: ComponentItem? = null
    var flag = false
    var title: TextView
    var refresh: View
    var first: View
    var second: View
    var third: View
    var childArr: Array<View>
    var firstHolder: CptSwitchItemHolder
    var secondHolder: CptSwitchItemHolder
    var thirdHolder: CptSwitchItemHolder
    /**
     * holders, attentionBtns, imageSwitchers and textSwitchers are parallel arrays indexed by slot
     * 0 to 2, matching childArr. setChildData and refresh rely on one index meaning the same slot
     * in each array.
     */
    var holders: Array<CptSwitchItemHolder>
    var attentionBtns: Array<View>
    var imageSwitchers: Array<ViewFlipper>
    var textSwitchers: Array<ViewFlipper>
    /**
     * Milliseconds, used as each flipper's flipInterval.
     */
    val INTERVAL = 500
    var sharedPreferences: ConfiguRation
    /**
     * Constructed with this as its callback, so spiderAuth results come back through success and
     * fault.
     */
    var spiderAttentionInvoker: SpiderAttentionInvoker
    /**
     * Page size for the list request. It starts at 12 and is replaced on every bind.
     */
    var perPageSize: Int

    init {
        title = itemView.findViewById<TextView>(R.id.title)
        refresh = itemView.findViewById<View>(R.id.refresh)

        first = itemView.findViewById<View>(R.id.first)
        second = itemView.findViewById<View>(R.id.second)
        third = itemView.findViewById<View>(R.id.third)

        childArr = arrayOf(first, second, third);

        firstHolder = CptSwitchItemHolder(first)
        secondHolder = CptSwitchItemHolder(second)
        thirdHolder = CptSwitchItemHolder(third)
        holders = arrayOf(firstHolder, secondHolder, thirdHolder)

        attentionBtns =
            arrayOf(firstHolder.attention, secondHolder.attention, thirdHolder.attention)

        imageSwitchers =
            arrayOf(
                firstHolder.imageSwitcher,
                secondHolder.imageSwitcher,
                thirdHolder.imageSwitcher
            )
        textSwitchers =
            arrayOf(firstHolder.textSwitcher, secondHolder.textSwitcher, thirdHolder.textSwitcher)

        sharedPreferences = ConfiguRation(itemView.context)

        // Registered while the view is attached to a window and unregistered when it is detached.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // EventBus throws if a subscriber is registered twice, so the check guards against
                // repeated attach events.
                if (!EventBus.getDefault().isRegistered(this@CptSubscribeSwitchStyle)) {
                    EventBus.getDefault().register(this@CptSubscribeSwitchStyle)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@CptSubscribeSwitchStyle)
            }
        })


        firstHolder.imageSwitcher.flipInterval = INTERVAL
        secondHolder.imageSwitcher.flipInterval = INTERVAL
        thirdHolder.imageSwitcher.flipInterval = INTERVAL

        firstHolder.textSwitcher.flipInterval = INTERVAL
        secondHolder.textSwitcher.flipInterval = INTERVAL
        thirdHolder.textSwitcher.flipInterval = INTERVAL

        setInOut(firstHolder.imageSwitcher)
        setInOut(secondHolder.imageSwitcher)
        setInOut(thirdHolder.imageSwitcher)

        setInOut(firstHolder.textSwitcher)
        setInOut(secondHolder.textSwitcher)
        setInOut(thirdHolder.textSwitcher)

        spiderAttentionInvoker = SpiderAttentionInvoker(this)

        refresh.setOnClickListener(this);

        perPageSize = 12
    }

    /**
     * Stops every flipper and shows the given child, 0 by default. After onSuccess has written
     * into child 0, this puts the fresh data on screen, and it also re-attaches a click listener
     * to each slot holder.
     */
    fun resetAll(childIndex: Int = 0) {
        firstHolder.imageSwitcher.stopFlipping()
        firstHolder.imageSwitcher.displayedChild = childIndex
        secondHolder.imageSwitcher.stopFlipping()
        secondHolder.imageSwitcher.displayedChild = childIndex
        thirdHolder.imageSwitcher.stopFlipping()
        thirdHolder.imageSwitcher.displayedChild = childIndex

        firstHolder.textSwitcher.stopFlipping()
        firstHolder.textSwitcher.displayedChild = childIndex
        secondHolder.textSwitcher.stopFlipping()
        secondHolder.textSwitcher.displayedChild = childIndex
        thirdHolder.textSwitcher.stopFlipping()
        thirdHolder.textSwitcher.displayedChild = childIndex

        for (index in holders.indices) {
            holders[index].itemView.setOnClickListener(AuthorDetailClickListener(holders[index]))
        }
    }

    fun setInOut(viewFlipper: ViewFlipper) {
        viewFlipper.setInAnimation(itemView.context, R.anim.cpy_sub_switch_in);

        viewFlipper.setOutAnimation(itemView.context, R.anim.cpy_sub_switch_out);

        // The listener goes on the animation object that setInAnimation just created, so this call
        // has to follow it.
        viewFlipper.inAnimation.setAnimationListener(StopFlippingAnimationListener(viewFlipper))
    }

    override fun onClick(v: View) {
        if (v == refresh) {
            this.refresh();
        }
    }

    /**
     * Draws three random records from cacheData. For each slot it writes one record into the child
     * that is off screen and then calls showNext, so the new data slides in. The !! assumes
     * onSuccess has already cached a list.
     */
    fun refresh() {

        var datas = random(3, cacheData!!)
        datas.forEachIndexed() { index, records ->
            var currentView = imageSwitchers[index].currentView
            // 找出当前未显示的子 View,用于填充下一组数据
            var innerIndex = 0
            // With two children the loop leaves innerIndex at the other child. If child 0 is
            // current, innerIndex becomes 1; if child 1 is current, only child 0 takes the else
            // branch, giving 0.
            for (childIndex in 0 until imageSwitchers[index].childCount) {
                if (imageSwitchers[index].getChildAt(childIndex) == currentView) {
                } else {
                    innerIndex = childIndex
                }
            }
            var newImageView = imageSwitchers[index].getChildAt(innerIndex) as ImageView
            // The image and text flippers share a child index, so the picture and name shown
            // together belong to the same record.
            var newTextView = textSwitchers[index].getChildAt(innerIndex) as TextView
            setChildData(records, newImageView, newTextView, attentionBtns[index], index);
            imageSwitchers[index].showNext();
            textSwitchers[index].showNext();
        }

    }

    /**
     * Fills one image and text pair and remembers the record on the slot's holder, so pageRecord
     * always refers to what that slot last received.
     */
    fun setChildData(
        item: PageRecords,
        imageView: ImageView,
        accountName: TextView,
        attentionStatus: View,
        currentIndex: Int
    ) {
        holders[currentIndex].pageRecord =
            item//记录该位置当前展示的数据
        GlideUtils.loadUrl(
            item.getUserImage(),
            imageView,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            false,
            true
        )
        accountName.text = item.getUserNickName()
        // The background follows the record's attention flag: true gets un_attention and false
        // gets attention.
        if (item.getAttention()) {
            attentionStatus.setBackgroundResource(R.drawable.un_attention)
        } else {
            attentionStatus.setBackgroundResource(R.drawable.attention)
        }
    }

    /**
     * Re-binds on every login change so the list reflects the new token or guest state. When the
     * view is detached, the holder tears itself down instead, cancelling the request and
     * unregistering from EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent) {
        loginEvent.toString()
        if (itemView != null) {
            if (itemView.parent == null) {
                if (spiderAttentionInvoker != null) {
                    spiderAttentionInvoker.destory()
                }
                if (cancelable != null && !cancelable!!.isCancelled) {
                    cancelable?.cancel()
                }
                EventBus.getDefault().unregister(this)
            } else {
                // Re-binding with the stored componentItem runs the whole login route again, so
                // after a login or logout the card issues an authenticated or a guest request.
                setViewHolderData(componentItem)
            }
        } else {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Applies the title and its alignment, decides whether to collapse the card, then starts the
     * request chain that matches the login state. The list itself arrives later in onSuccess.
     */
    fun setViewHolderData(
        viewHolderData: ComponentItem?
    ) {
        this.componentItem = viewHolderData
        title.text = componentItem?.title
        // A text_align of 1 centres the title; any other value, or a null item, aligns it to the
        // start.
        if (componentItem != null && componentItem!!.text_align == 1) {
            title.gravity = Gravity.CENTER
        } else {
            title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }

        //隐藏版块逻辑 start
        try {
            if (componentItem?.orginDataObject?.optJSONObject("other_field") != null) {
                // A missing trigger defaults to 1, which keeps the card visible.
                val trigger =
                    componentItem?.orginDataObject?.optJSONObject("other_field")
                        ?.optInt("trigger", 1)
                // Trigger 2 hides the card unless isTodayFirst is true. The height is set to 1
                // pixel and the method returns before any request is made.
                if (trigger == 2) {
                    if (!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                        if (itemView.layoutParams != null) {
                            itemView.layoutParams.height = 1
                            itemView.requestLayout();
                        }
                        return
                    }
                }
            }

        } catch (e: Exception) {
            // A parsing failure is only logged; execution falls through and the card is shown
            // normally.
            e.printStackTrace()
        }
        // Resetting to WRAP_CONTENT undoes a 1-pixel collapse left over from an earlier bind of
        // this recycled holder.
        if (itemView.layoutParams != null) {
            itemView.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            itemView.requestLayout();
        }
        //隐藏版块逻辑 end

        var userInfo = UserInfo.getUserInfo(itemView.context)
        // When viewHolderData is null, the page size falls back to 12.
        perPageSize = viewHolderData?.getPage() ?: 12
        //根据登录状态和access_token是否保存,如果没有表示未登录可游客方式获得用户头像和姓名
        if (userInfo.isLogin) {
            // access_token is the companion value shared by all instances. Once any holder has
            // stored it, later binds skip auth and go straight to the list request.
            if (TextUtils.isEmpty(access_token)) {
                //cms中间件初始化auth
                spiderAttentionInvoker.spiderAuth(
                    userInfo.token,
                    userInfo.userid
                )
            } else {
                //获取智能订阅列表
                cancelable =
                    DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)
            }
        } else {
            //游客方式获得智能订阅列表
            fault(null)
        }
    }

    /**
     * cms中间件初始化auth请求成功
     */
    override fun success(data: SpiderFactoryReceiver) {
        // Only a true state with a non-empty token counts as success; anything else drops to the
        // guest request through fault.
        if (data.state && !TextUtils.isEmpty(data.access_token)) {
            //保存token
            sharedPreferences.shardString("access_token", data.access_token);

            // The token is stored in three places: ConfiguRation under "access_token", UserInfo's
            // cmsAccessToken, and the shared companion field that setViewHolderData reads.
            var userInfo = UserInfo.getUserInfo(itemView.context)
            userInfo.cmsAccessToken = data.access_token
            userInfo.saveUserInfo(itemView.context)
            access_token = data.access_token;
            //获取智能订阅列表
            //刷新界面集合数据
            cancelable =
                DataInvokeUtil.guanzhuliebiao(1, perPageSize, access_token, this)

        } else {
            //游客方式获得智能订阅列表
            fault(null)
        }

    }

    /**
     * cms中间件初始化auth请求失败
     * 游客模式
     */
    override fun fault(data: Any?) {
        //游客方式获得智能订阅列表
        cancelable = DataInvokeUtil.guanzhuliebiao(1, perPageSize, null, this)
    }

    /**
     * Caches the full list and hands each user image to GlideUtils ahead of display. It then fills
     * child 0 of each visible slot and calls resetAll so that child is on screen.
     */
    override fun onSuccess(result: GuanZhuModel) {
        try {
            val arrayList = result.data.pageRecords
            cacheData = arrayList
            for (pageRecord in arrayList) {
                GlideUtils.loadUrl(pageRecord.userImage, itemView.context);
            }
            // With more than three records, refresh is shown and three distinct random records
            // fill the slots. With exactly three or fewer, refresh is hidden and the records go in
            // list order.
            if (arrayList.size > 3) {
                refresh.visibility = View.VISIBLE
                val partList: List<PageRecords> = random(3, arrayList)
                var index = 0;
                for (item in childArr) {
                    item.visibility = View.VISIBLE;
                    val pageRecord = partList[index]
                    var imageView = imageSwitchers[index].getChildAt(0) as ImageView
                    var textView = textSwitchers[index].getChildAt(0) as TextView
                    setChildData(pageRecord, imageView, textView, attentionBtns[index], index);
                    index++
                }
                resetAll()
            } else {
                refresh.visibility = View.GONE
                var index = 0;
                for (item in childArr) {
                    // For example, two records fill slots 0 and 1, and slot 2 becomes INVISIBLE
                    // while keeping its space in the layout. An empty list makes all three slots
                    // INVISIBLE.
                    if (index >= arrayList.size) {
                        item.visibility = View.INVISIBLE;
                    } else {
                        item.visibility = View.VISIBLE;
                        val pageRecord = arrayList[index]
                        var imageView = imageSwitchers[index].getChildAt(0) as ImageView
                        var textView = textSwitchers[index].getChildAt(0) as TextView
                        setChildData(pageRecord, imageView, textView, attentionBtns[index], index);
                    }
                    index++
                }
                resetAll()
            }
        } catch (e: Exception) {
            // Any failure while reading or binding the response is only logged, and the slots keep
            // what they showed before.
            e.printStackTrace()
        }

    }

    /**
     * Returns needSize distinct records, retrying random indices until an unpicked one comes up;
     * for 12 records and needSize 3 it yields three different entries. If needSize exceeds the
     * list size, the original list itself is returned without sampling.
     */
    fun random(needSize: Int, originList: List<PageRecords>): List<PageRecords> {
        val partList: MutableList<PageRecords> = ArrayList()
        if (needSize > originList.size) {
            return originList
        }
        val random = Random()
        while (partList.size < needSize) {
            var randomIndex = random.nextInt(originList.size)
            // indexOf compares with equals, so a record that has already been picked is drawn
            // again.
            while (partList.indexOf(originList[randomIndex]) != -1) {
                randomIndex = random.nextInt(originList.size)
            }
            partList.add(originList[randomIndex])
        }
        return partList
    }

    /**
     * Request errors and cancellations are only logged, and the slots keep whatever they showed
     * before.
     */
    override fun onError(ex: Throwable, isOnCallback: Boolean) {
        ex.printStackTrace()
    }

    override fun onCancelled(cex: Callback.CancelledException) {
        cex.printStackTrace()
    }

    override fun onFinished() {
    }

    companion object {
        /**
         * A process-wide token shared by every instance. Within this class it is written only in
         * success.
         */
        @JvmStatic
        var access_token: String? = null;
    }
}
