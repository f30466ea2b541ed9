/*
 * Home activity that shows one navigate page at a time and moves navigation into sliding side
 * menus in place of a tab bar. initDefaultStyle turns the server config's navigates into
 * ModuleItems and reads the first entry's top bar to choose the fragment for each side menu.
 * initMenu attaches those fragments 1500 ms later, so leftMenu and rightMenu must already be set
 * when that task runs. Local broadcasts open the menus and switch pages, and a city choice renames
 * the matching menu entry.
 */
package com.pelrelia.nav2

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelrelia.app.user.controller.SignInController
import com.pelrelia.app.user.model.UserInfo
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu
import com.ixnevex.appfactory.R
import com.ixnevex.appfactory.activity.home.HomeActivityBase
import com.ixnevex.appfactory.fragment.home.DoubleMenuLeftFragment
import com.ixnevex.appfactory.fragment.home.NewUserCenterHomeFragment
import com.ixnevex.model.ModuleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.utils.LBSChooseListener
import com.ixnevex.reslib.broadcast.GeneralBroadcast
import com.ixnevex.reslib.enums.App22MenuInfo
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.NavigateHomeEvent
import com.ixnevex.reslib.enums.TopBarControlType
import com.ixnevex.reslib.model.TopBarItem

import java.util.Collections

/**
 * 主导航类(单导航 菜单样式)
 */
class AppHome22Style: HomeActivityBase(), LBSChooseListener.LBSCityChoosed, NavigateHomeEvent, App22MenuInfo {

    /**
     * 获取首次跳转页面
     */
    override fun chooseHomePage() {
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        var index = 0
        // Each entry with is_home == 1 sets homeIndex and shows its page, so the last one wins:
        // with home flags at indexes 1 and 3, page 3 ends up shown and selected. With no flag,
        // nothing is shown and homeIndex keeps its value.
        for (navigate in appServerConfigInfo.navigates) {
            if (navigate.navigate.is_home == 1) {
                homeIndex = index
                initSingleFragment(
                    getSecondNavaigateFragment(
                        homeIndex
                    )
                )
                menuFragment?.chooseIndex(index)
            }
            index++
        }
    }

    override fun initChildren() {
        super.initChildren()

        // Hides the tab container, its divider and hinderView; pages are switched through the side
        // menu instead.
        homeTableContainer.setVisibility(View.GONE)
        homeBottomDivider.setVisibility(View.GONE)
        hinderView.setVisibility(View.GONE)
        /*注册城市变化监听*/
        LBSChooseListener.getInstance().addLBSChoosedListener(this)
    }

    /**
     * These are set from the first navigate's top bar in initDefaultStyle. The ones that are
     * non-null decide what goes into the left and right menus.
     */
    override var containLeftNavigate: TopBarItem? = null
    override var containRightNavigate: TopBarItem? = null
    override var containLeftMember: TopBarItem? = null
    override var containRightMember: TopBarItem? = null

    override fun initMenu() {
        super.initMenu()
        // Attach the menu fragments after a delay
        mRootView.postDelayed(object : Runnable {
            override fun run() {
                // Runs 1500 ms after initMenu. commitNowAllowingStateLoss applies the transaction
                // at once and does not fail if the activity state was already saved.
                if (leftMenu != null) supportFragmentManager!!.beginTransaction()
                    .replace(R.id.menu_frame_left, leftMenu as Fragment)
                    .commitNowAllowingStateLoss()
                if (rightMenu != null) {
                    // The secondary menu layout is set only when there is a right menu, before its
                    // fragment goes into menu_frame_right.
                    mSliding.setSecondaryMenu(R.layout.sliding_frameright)
                    supportFragmentManager!!.beginTransaction()
                        .replace(R.id.menu_frame_right, rightMenu as Fragment)
                        .commitNowAllowingStateLoss()
                }
                // LEFT_RIGHT is set even when only one side has a menu.
                mSliding.setMode(SlidingMenu.LEFT_RIGHT)
            }
        }, 1500)
    }

    override fun initBroadcaseReciver() {
        broadcast = GeneralBroadcast()
        val filter = IntentFilter()
        // These action names must match the strings compared in broadcastRecivehandle.
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        filter.addAction("OpenLeftMenu")
        filter.addAction("OpenRightMenu")
        filter.addAction("CloseLeftMenu")
        filter.addAction("CloseRightMenu")
        filter.addAction("ChoosedMenuItem")
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcast, filter)
        broadcast.handle = this
    }

    override fun initDefaultStyle() {
        val appConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        run {
            var i = 0
            val navigates = Collections.synchronizedCollection(appConfig.navigates)
            for (navigate in navigates) {
                // icon[0] is the normal image and icon[1] the selected one. ["a"] gives url "a"
                // and selectUrl null; an empty list gives null for both. Each pair is passed twice
                // to ModuleItem.
                val url = if (navigate.icon.isEmpty()) null else navigate.icon[0]
                val selectUrl = if (navigate.icon.size > 1) navigate.icon[1] else null
                val item =
                    ModuleItem(
                        navigate.name, url, selectUrl, url, selectUrl, navigate.category,
                        navigate.isBigIco
                    )
                item.navigate = navigate
                moduleItems.add(item)
                // homeIndex comes from this entry's position in a fresh copy of the config, so
                // with several home entries the last one wins.
                if (item.navigate.is_home == 1) {
                    val appConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
                    homeIndex = appConfig.navigates.indexOf(navigate)
                }


                // Only the first entry's top bar is read, because i is 0 only on the first pass.
                if (i == 0) {
                    // Top bar controls are read only from the first navigate entry (i == 0); a
                    // missing or unknown type matches no control.
                    containLeftNavigate = navigate?.top_bar?.left?.find { TopBarControlType.navigate.name == it?.type }
                    containRightNavigate = navigate?.top_bar?.right?.find { TopBarControlType.navigate.name == it?.type }
                    containLeftMember = navigate?.top_bar?.left?.find { TopBarControlType.member.name == it?.type }
                    containRightMember = navigate?.top_bar?.right?.find { TopBarControlType.member.name == it?.type }

                }
                i++
            }
        }

        // DoubleMenuLeftFragment gets the module list under "data" and the starting index under
        // "HOME_ARGS_2RD".
        val args = Bundle()
        args.putParcelableArrayList("data", moduleItems)
        args.putInt("HOME_ARGS_2RD", homeIndex)
        menuFragment = DoubleMenuLeftFragment()
        menuFragment?.arguments = args
        // Member is checked after navigate on each side, so it takes precedence. If the left bar
        // has both a navigate and a member control, leftMenu becomes the user-center fragment.
        if (containLeftNavigate != null) {
            leftMenu = menuFragment
        }
        if (containLeftMember != null) {
            leftMenu = NewUserCenterHomeFragment().apply { isMenu = true }
        }
        if (containRightNavigate != null) {
            rightMenu = menuFragment
            rightMenu!!.isLeftMenu = false
        }
        if (containRightMember != null) {
            rightMenu = NewUserCenterHomeFragment().apply {
                isMenu = true
                isLeftMenu = false
            }
        }

        // The first page is shown only when the config has at least one navigate.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.size > 0) {
            initSingleFragment(getSecondNavaigateFragment(homeIndex))
        }
    }

    /**
     * Stays 0 when no navigate is flagged is_home.
     */
    var homeIndex: Int = 0
    var menuFragment: DoubleMenuLeftFragment? = null
    private val signInController = SignInController()

    override fun broadcastRecivehandle(intent: Intent) {
        super.broadcastRecivehandle(intent)
        if ("ChoosedMenuItem" == intent.action) {
            // A missing extra selects index 0. Every buffered page is hidden first, so only the
            // chosen page is visible afterwards.
            val choosedId = intent.getIntExtra("data", 0)
            getSupportFragmentManager().beginTransaction().apply {
                for (i in mSecondNavigateBuffer.keys) {
                    if (mSecondNavigateBuffer.get(i) != null) hide(mSecondNavigateBuffer.get(i)!!)
                }
            }.commitAllowingStateLoss()
            initSingleFragment(getSecondNavaigateFragment(choosedId))
        } else if ("OpenLeftMenu" == intent.action) {

            if (mSliding != null && leftMenu != null) {
                val userInfo = UserInfo.getUserInfo(this)
                // The user-center menu gets fresh login info only while a user is logged in.
                if (userInfo.isLogin() && leftMenu is NewUserCenterHomeFragment) {
                    (leftMenu as NewUserCenterHomeFragment).refreshLoginInfo(userInfo)
                    (leftMenu as NewUserCenterHomeFragment).isMenu = true
                }
                // If no menu is showing, the left menu slides in. Otherwise toggle runs, which
                // closes whichever menu is open.
                val ishowLeft = !mSliding.isMenuShowing
                if (ishowLeft) {
                    mSliding.showMenu(true)
                } else {
                    mSliding.toggle()
                }
            }
        } else if ("OpenRightMenu" == intent.action) {

            // Here login info is refreshed before the mSliding check. A null rightMenu fails the
            // is test and is skipped.
            val userInfo = UserInfo.getUserInfo(this)
            if (userInfo.isLogin() && rightMenu is NewUserCenterHomeFragment) {
                (rightMenu as NewUserCenterHomeFragment).refreshLoginInfo(userInfo)
                (rightMenu as NewUserCenterHomeFragment).isMenu = true
            }

            if (mSliding != null && rightMenu != null) {
                // Same pattern as the left side, using the secondary menu.
                val ishowRight = !mSliding.isSecondaryMenuShowing
                if (ishowRight) {
                    mSliding.showSecondaryMenu(true)
                } else {
                    mSliding.toggle()
                }
            }
        }
    }

    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        // super returns the index of the navigate entry changed for the chosen city. The menu
        // adapter item at that index takes the new name and type; the !! throws if the adapter has
        // no item there.
        val indexId = super.updateTableFrameStyleLBSItem(catalogItem, old, sameId)
        // The navigate menu may sit on either side; when neither side holds a
        // DoubleMenuLeftFragment there is no menu entry to update.
        val menu = (leftMenu as? DoubleMenuLeftFragment) ?: (rightMenu as? DoubleMenuLeftFragment) ?: return
        val change = menu.adaptor.getItem(indexId)!!
        change.name = catalogItem.catname
        change.type = catalogItem.catalog_type

        menu.apply {
            // Redraws the menu list so it shows the new city name.
            adaptor.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Removes the listener added in initChildren, so the listener singleton no longer refers
        // to this activity after it is destroyed.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        signInController.destory()
        super.onDestroy()
    }
}
