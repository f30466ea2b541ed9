/*
 * Builds an app-bar toolbar whose height covers the status bar plus the action bar, then fills its
 * inflated RelativeLayout from the left, right, middle and bottom lists of a Navigate's top bar.
 * The update method works in two passes. The first pass generates each item's view through the
 * nav2 extension functions, positions it with RelativeLayout rules and records it in a map keyed
 * by its item. The second pass walks that map and attaches a click action chosen by the item's
 * type, or by its click field for other types. Left and right items must be placed before the
 * middle, because the middle region is anchored to the innermost left and right view ids. The
 * bottom search box enlarges the toolbar's layout params, so update needs the toolbar to already
 * have layout params, for example after it has been added to a parent.
 */
package com.pelrelia.nav2.toolbar

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.nav2.generateBottomSearchBox
import com.pelrelia.nav2.generateLp
import com.pelrelia.nav2.generateView
import com.pelrelia.nav2.isImageIcon
import com.pelrelia.nav2.isSearchBox
import com.pelrelia.nav2.startActivity
import com.ixnevex.assembly.util.Reflect
import com.ixnevex.model.R
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.enums.App22MenuInfo
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.NavigateHomeEvent
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop
import com.ixnevex.reslib.enums.TopBarControlClickType
import com.ixnevex.reslib.enums.TopBarControlType
import com.ixnevex.reslib.model.TopBarItem
import com.ixnevex.reslib.util.JiNanTenant

/**
 * Navigate的顶部栏容器
 *
 */
class HqySbToolBar : Toolbar {


    /**
     * Inflated RelativeLayout that receives every generated item; it is null if the inflated
     * layout has no view with the toolbarContainer id, and then all addView calls are skipped.
     */
    var container: RelativeLayout? = null

    constructor(context: Context) : this(context, null)

    /**
     * Delegates with the appcompat toolbarStyle attribute so that the theme's default toolbar
     * styling applies.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.appcompat.R.attr.toolbarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // An empty title keeps the built-in title text from drawing over the custom container.
        super.setTitle("")
        id = R.id.hqysb_toolbar
        // Zero content insets let the container span the full toolbar width with no start gap.
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)
        contentInsetStartWithNavigation = 0
        val layoutInflater = LayoutInflater.from(context)
        // Inflating with this as the root attaches the layout directly as the toolbar's child.
        layoutInflater.inflate(R.layout._newnavtoolbarcontainer, this)
        container = findViewById(R.id.toolbarContainer)

    }

    /**
     * The fragment is only used by refresh and top clicks, and only if it implements
     * ToolBarActionF5OrTop; when addChildView is false, the call only resizes the toolbar.
     */
    fun update(navigate: Navigate, fragment: Any? = null, addChildView: Boolean = true) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置状态栏沉浸式
            val topInset = ViewUtils.getStatusBarHeight(context.resources)
            // Top padding equal to the status bar height pushes content below the status bar while
            // the background extends under it.
            setPaddingRelative(0, topInset, 0, 0)
            val actionBarSize = context.resources.getDimension(R.dimen.top_action_bar_height)
            val slopHeight: Float = topInset + actionBarSize
            val slopHeightInt = slopHeight.toInt()
            // Height is the status bar plus the bar height, truncated; for example 75 + 144.5f =
            // 219.5, which becomes 219.
            layoutParams.height = slopHeightInt
            requestLayout() //进行强制更新
        }
        // Returning here adds no views and no listeners.
        if (!addChildView) {
            return
        }

        // Views are collected first so that listeners can be attached in one pass after all
        // sections are laid out.
        val actionMap = HashMap<TopBarItem, View>()
        //开始添加item至左边
        var leftViewId = 0
        navigate.top_bar?.left?.let { left ->
            var leftViewIdByOrder = 0
            // Left items chain from the start edge: for [a, b, c], a aligns to the parent start, b
            // sits after a and c after b.
            left.forEach { item ->
                item.generateView(context)?.let {
                    leftViewId = it.id
                    it.contentDescription = item.content
                    val params = generateLp(context, false)
                    // Only a positive id counts as an anchor; otherwise the item is aligned to the
                    // parent start.
                    if (leftViewIdByOrder > 0) {
                        params.addRule(RelativeLayout.END_OF, leftViewIdByOrder)
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    }
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    if (item.isImageIcon()) {
                        // An icon item gets a width equal to the action bar height.
                        params.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                    }
                    leftViewIdByOrder = it.id
                    actionMap[item] = it
                    container?.addView(it, params)
                }
            }
        }
        //开始添加item至右边
        var rightViewId = 0
        // Right items mirror the left ones from the end edge, so list order runs from the edge
        // inward and rightViewId ends as the innermost right view.
        navigate.top_bar?.right?.let { right ->
            var rightViewIdByOrder = 0
            right.forEach { item ->
                item.generateView(context)?.let {
                    rightViewId = it.id
                    it.contentDescription = item.content
                    val params = generateLp(context, false)
                    if (rightViewIdByOrder > 0) {
                        params.addRule(RelativeLayout.START_OF, rightViewIdByOrder)
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    }
                    params.addRule(RelativeLayout.CENTER_VERTICAL)
                    if (item.isImageIcon()) {
                        params.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                    }
                    rightViewIdByOrder = it.id
                    actionMap[item] = it
                    container?.addView(it, params)
                }
            }
        }
        //开始添加item至中间 中间是单个的 一旦有了多个只显示第一个 使用RelativeLayout放在容器中间
        navigate.top_bar?.middle?.let { middle ->
            middle.forEachIndexed { index, item ->
                if (index == 0) {
                    // The wrapper spans the gap between the innermost left and right views, or
                    // reaches the parent edge on a side with no items, and centres its child
                    // within that gap.
                    val centerLayout = RelativeLayout(context)
                    centerLayout.gravity = Gravity.CENTER
                    val params = generateLp(context, false)
                    if (leftViewId > 0)
                        params.addRule(RelativeLayout.END_OF, leftViewId)
                    else
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                    if (rightViewId > 0)
                        params.addRule(RelativeLayout.START_OF, rightViewId)

                    else
                        params.addRule(RelativeLayout.ALIGN_PARENT_END)

                    // The wrapper is added before the item view is generated, so it stays empty if
                    // generateView returns null.
                    container?.addView(centerLayout, params)
                    item.generateView(context, true)?.let {
                        it.contentDescription = item.content
                        val p = generateLp(context, false)
                        // Full width applies only to middle items that are not icons; an icon
                        // takes the bar height as its width, and a search box keeps full width
                        // with a fixed dimen28 height.
                        p.width = RelativeLayout.LayoutParams.MATCH_PARENT
                        p.addRule(RelativeLayout.CENTER_IN_PARENT)
                        actionMap[item] = it
                        if (item.isImageIcon()) {
                            p.width = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
                        } else if (item.isSearchBox()) {
                            p.height = context.resources.getDimensionPixelOffset(R.dimen.dimen28)
                        }
                        centerLayout.addView(it, p)
                    }
                }
            }
        }
        //从navigate中拿到搜索框bottom设置的布局信息后 在container添加bottomcreate新方法添加底部
        navigate.top_bar?.bottom?.let {
            // Only the first bottom item is used.
            it.forEachIndexed { index, item ->
                if (index == 0) {
                    //现在强制修改item.type =searchBox
                    item.type = "searchBox"
                    // Setting the type to searchBox beforehand also makes the listener pass below
                    // give this view the search-screen click action.
                    item.generateBottomSearchBox(context)?.let {
                        val keyId = it.id
                        it.contentDescription = item.content
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The box is pinned to the bottom with dimen10 side margins and a dimen8
                        // bottom margin.
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params.marginStart = it.resources.getDimension(R.dimen.dimen10).toInt()
                        params.marginEnd = it.resources.getDimension(R.dimen.dimen10).toInt()
                        params.bottomMargin = it.resources.getDimension(R.dimen.dimen8).toInt()
                        keyId!!
                        actionMap[item] = it
                        container?.addView(it, params)
                        //保存了当前搜索框的id后 修改整个容器container映射view的layoutParams高度 要加上现在的高度加上搜索框的高度
                        Log.d("HqySbToolBar", "HqySbToolBar height =${layoutParams.height} searchbox H:${it.height}")
                        // Growth uses fixed dimen30 + dimen8 instead of the box's own height,
                        // which is not measured until a layout pass; for example 219 + (90 + 24) =
                        // 333.
                        layoutParams.height = layoutParams.height +
                                (it.resources.getDimension(R.dimen.dimen30) + it.resources.getDimension(R.dimen.dimen8)) .toInt()
                        requestLayout()
                        Log.d("HqySbToolBar", "HqySbToolBar reset height =${layoutParams.height}  searchbox H:${it.height}")
                    }
                }
            }
        }

        // Second pass: each recorded view gets the click action chosen by its item.
        for (entry in actionMap.entries) {
            val key = entry.key
            val value = entry.value

            // A type string that is not a TopBarControlType name throws IllegalArgumentException
            // out of update, since this lookup is outside the try.
            when (TopBarControlType.valueOf(key.type)) {
                TopBarControlType.member -> {
                    value.setOnClickListener {
                        //宿主提供侧滑菜单时 点击member打开侧滑
                        if (context is App22MenuInfo) {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SYNC
                            val actionMenuInfo = context as App22MenuInfo
                            if (actionMenuInfo.containLeftMember != null) {
                                intent.action = "OpenLeftMenu"
                            }
                            if (actionMenuInfo.containRightMember != null) {
                                intent.action = "OpenRightMenu"
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        } else {
                            // Without a side menu, a user who is not logged in under the party
                            // tenant gets invokeLightTower through reflection; every other case
                            // opens the user centre activity by class name.
                            val reflect = Reflect.on("com.ixnevex.newsmodule.utils.LoginUtils")
                            val userInfo = UserInfo.getUserInfo(context!!)
                            if (!userInfo.isLogin && JiNanTenant.isParty(context)) {
                                //如果是党媒 继续它本来的跳转逻辑
                                reflect.callBest("invokeLightTower", context)
                                return@setOnClickListener
                            }
                            //不论登不登陆 都跳转个人中心
                            val intent = Intent()
                            intent.setClassName(context!!, "com.ixnevex.appfactory.activity.UserCeneterHomeActivity")
                            context!!.startActivity(intent)
                            return@setOnClickListener
                        }
                    }
                }
                TopBarControlType.voiceHelper -> {
                    value.setOnClickListener {
                        val intent = Intent()
                        intent.setClassName(context, "com.pelrelia.asr.VoiceHelper")
                        // The item's logo goes to the voice activity under the ATTACH_DATA extra
                        // key.
                        intent.putExtra("android.intent.action.ATTACH_DATA", key.logo)
                        context.startActivity(intent)

                    }
                }
                TopBarControlType.qrCode -> {
                    value.setOnClickListener {
                        // Uses the nav2 startActivity extension that takes a class name string.
                        context.startActivity("com.ixnevex.cloud.qrcodescan.MipcaActivityCapture")
                    }
                }
                TopBarControlType.searchBox -> {
                    value.setOnClickListener {
                        context.startActivity("com.ixnevex.appfactory.activity.search.SearchActivity")
                    }
                }
                TopBarControlType.searchBtn -> {
                    value.setOnClickListener {
                        context.startActivity("com.ixnevex.appfactory.activity.search.SearchActivity")
                    }
                }
                TopBarControlType.navigate -> {
                    // A navigate item gets a listener only when its view is an ImageView and the
                    // context implements App22MenuInfo, with the same left-then-right precedence
                    // as member.
                    if (value is ImageView && context is App22MenuInfo) {
                        value.setOnClickListener {
                            val intent = Intent()
                            intent.action = Intent.ACTION_SYNC
                            val actionMenuInfo = context as App22MenuInfo
                            if (actionMenuInfo.containLeftNavigate != null)
                                intent.action = "OpenLeftMenu"
                            if (actionMenuInfo.containRightNavigate != null)
                                intent.action = "OpenRightMenu"
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }
                    }
                }
                else -> {
                    // Other types act on their click string; an unknown click value throws inside
                    // this try, and the view is left with no listener.
                    try {
                        val valueOf = TopBarControlClickType.valueOf(key.click)
                        value.setOnClickListener {
                            // The host activity is resolved from the context at each click.
                            val hostActivity = ViewUtils.searchTintContextHostActivity(context)
                            when (valueOf) {
                                TopBarControlClickType.home -> {
                                    // Home only acts when the host activity implements
                                    // NavigateHomeEvent.
                                    if (hostActivity is NavigateHomeEvent) {
                                        hostActivity.chooseHomePage()
                                    }
                                }

                                TopBarControlClickType.refresh -> {
                                    // Refresh calls f5 and top calls gun on the fragment passed to
                                    // update; with a null or non-implementing fragment the click
                                    // does nothing.
                                    fragment?.let {
                                        if (fragment is ToolBarActionF5OrTop) {
                                            fragment.f5()
                                        }
                                    }
                                }
                                TopBarControlClickType.top -> {
                                    fragment?.let {
                                        if (fragment is ToolBarActionF5OrTop) {
                                            fragment.gun()
                                        }
                                    }

                                }
                            }

                        }
                    } catch (tt: java.lang.Exception) {
                    }
                    //未定义 暂时不处理

                }
            }
        }
    }

}
