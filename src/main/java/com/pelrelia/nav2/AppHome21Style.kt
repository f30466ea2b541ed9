/*
 * Builds the home screen's bottom navigation from the server navigate list and reacts to tab
 * selection, pull gestures and city choice. initDefaultStyle turns each navigate into a
 * ModuleItem, records the home position in homeIndex and in the intent, then loads the tabs and
 * fragments and registers for city updates, which onDestroy undoes. setRadionBtnListener wires
 * each tab button by its type tag: some types open another screen on touch release without ever
 * becoming checked, while others switch pages and restyle the footer through changeSelectedNavBg.
 * The two pull callbacks hide or show the footer views while a second-level header is open.
 * moduleItems and navigates are read with the same index, which relies on moduleItems being filled
 * in navigates order.
 */
package com.pelrelia.nav2

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import com.pelrelia.asr.VoiceHelper
import com.pelrelia.fbnavsk.Fuck21SecondFloorPullListener
import com.pelrelia.fbnavsk.floorPullListener
import com.pelrelia.view.XSmartRefreshLayout
import com.dralania.activity.NeedToAskingPoliticsActivity
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.ixnevex.appfactory.activity.home.HomeActivityBase
import com.ixnevex.assembly.views.RadioButtonX
import com.ixnevex.cloud.ijkplayersdk.video.MultiUtils
import com.ixnevex.model.ModuleItem
import com.ixnevex.model.R
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoActivity
import com.ixnevex.newsmodule.utils.LBSChooseListener
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.NavigateHomeEvent

class AppHome21Style : HomeActivityBase(), LBSChooseListener.LBSCityChoosed,
    NavigateHomeEvent, Fuck21SecondFloorPullListener {

    /**
     * Position of the tab whose navigate has is_home == 1. It stays 0 when no tab is marked, so
     * changeSelectedNavBg then styles the first tab.
     */
    var homeIndex = 0

    override fun startTwoLevel(topLayerRefreshLayout: XSmartRefreshLayout) {
        // The footer hides at the tab button height plus the layout's measured height, e.g. 56 px
        // + 1800 px = 1856 px. measuredHeight is 0 if the layout has not been measured yet.
        topLayerRefreshLayout.whenHideNavHeight =
            resources.run { getDimensionPixelOffset(R.dimen.home_table_btn_height) + topLayerRefreshLayout.measuredHeight }
    }

    override fun onHeaderMove(
        topLayerRefreshLayout: XSmartRefreshLayout,
        header: RefreshHeader?, dragging: Boolean,
        percent: Float, offset: Int, headerHeight: Int, maxDragHeight: Int
    ) {
        val state = topLayerRefreshLayout.state
        // Footer views hide only once the released second level is dragged past a third of
        // maxDragHeight, using integer division (900 gives a limit of 300). They reappear at
        // TwoLevelFinish, and any other state leaves them as they are.
        if (state == RefreshState.TwoLevelReleased && offset > maxDragHeight / 3) {
            homeBottomDivider.visibility = View.GONE
            hinderView.visibility = View.GONE
            homeTableContainer.visibility = View.GONE
        } else if (state == RefreshState.TwoLevelFinish) {
            homeBottomDivider.visibility = View.VISIBLE
            hinderView.visibility = View.VISIBLE
            homeTableContainer.visibility = View.VISIBLE
        }
    }

    override fun chooseHomePage() {
        // i counts every navigate alongside the for-each loop, so it matches the child index in
        // homeTableGuideGroup. The loop does not stop at a match: if several navigates are marked
        // home, each is checked in turn and the last one stays in homeIndex.
        var i = 0
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this)
        for (nav in appServerConfigInfo.navigates) {
            if (nav.navigate.is_home == 1) {
                homeIndex = i
                changeSelectedNavBg(homeIndex)
                val childAt = homeTableGuideGroup.getChildAt(homeIndex)
                val c = childAt as Checkable
                // Setting isChecked only when it is false avoids firing the checked-change
                // listener again for a tab that is already on.
                if (!c.isChecked) {
                    c.isChecked = true
                }
            }
            i++
        }
    }

    override fun initDefaultStyle() {
        window.decorView.fitsSystemWindows = fitSystemWindow
        val navigates = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates
        var navItem: ModuleItem
        var nav_pic: String?
        var nav_selected_pic: String?
        for (navigate in navigates) {
            // icon[0] is the normal image and icon[1] the selected one. Missing entries become
            // null, and the same pair fills both image slots of the ModuleItem.
            nav_pic = if (navigate.icon.size > 0) navigate.icon[0] else null
            nav_selected_pic = if (navigate.icon.size > 1) navigate.icon[1] else null
            navItem =
                ModuleItem(
                    navigate.name,
                    nav_pic,
                    nav_selected_pic,
                    nav_pic,
                    nav_selected_pic,
                    navigate.category, navigate.isBigIco
                )
            navItem.navigate = navigate
            if (navItem.navigate.is_home == 1) {
                //如果是首页，记录其下标
                intent.putExtra("HOME_ARGS_2RD", true)
                // indexOf looks the navigate up again in a newly fetched config list, so homeIndex
                // is its position in the list this loop walks.
                homeIndex = AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates.indexOf(navigate)
                intent.putExtra("shabi_benxi_nav_index", homeIndex)//保存首页下标，以便设置首页被选中
            }
            moduleItems.add(navItem)
        }
        loadTabels()
        initTableFragment(AppFactoryGlobalConfig.getAppServerConfigInfo(this).navigates)
        // This registration lets lbsCityChoosed be called. onDestroy removes it again.
        LBSChooseListener.getInstance().addLBSChoosedListener(this)

        // 设置底部导航背景
        if (moduleItems.size > 0) {
            // changeSelectedNavBg also returns early on an out-of-range index, so this guard only
            // skips the call when there are no tabs.
            changeSelectedNavBg(homeIndex)
        }
    }

    override fun setRadionBtnListener(radioButtonX: RadioButtonX?, index: Int) {
        // A null button only makes this activity the floorPullListener, the same assignment every
        // non-null path makes at the end.
        if (radioButtonX == null) {
            floorPullListener = this
            return
        }
        // The tag must be a String. Types 31, 40, 43 and 44 open another screen; any other value
        // is treated as a normal page tab.
        val type = radioButtonX.getTag(com.ixnevex.appfactory.R.id.tag_radio_ModuleItem_type) as String
        if ("31" == type) {
            //爆料展示menu的RadioButton
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    val intent = Intent(this@AppHome21Style, BaoLiaoActivity::class.java)
                    try {
                        // The title lookup is wrapped, so a failure still opens the screen with
                        // the catalog id alone.
                        intent.putExtra("title", moduleItems?.get(index)?.name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@AppHome21Style)
                    val list = appServerConfigInfo.navigates
                    // index is used directly on navigates, so it must be the tab's position in
                    // that list.
                    val navigate = list[index]
                    intent.putExtra("catalogId", navigate.id)
                    startActivity(intent)
                }
                true
            }
        } else if ("40" == type) {
            //政务加v
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {

                    val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this@AppHome21Style)
                    val list = appServerConfigInfo.navigates
                    val navigate = list[index]
                    NeedToAskingPoliticsActivity.startActivity(
                        this@AppHome21Style,
                        navigate.name,
                        navigate.name,
                        navigate.id
                    )
                }
                true
            }
        } else if ("43" == type) {
            //吐槽
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(this@AppHome21Style)
                }
                true
            }
        } else if ("44" == type) {
            //语音tab
            radioButtonX.setOnTouchListener { _, event ->
                radioButtonX.isSelected = false
                if (event.action == MotionEvent.ACTION_UP) {
                    val intent = Intent(this@AppHome21Style, VoiceHelper::class.java)
                    // The tab's normal image URL is passed under the ACTION_ATTACH_DATA key.
                    intent.putExtra(Intent.ACTION_ATTACH_DATA, moduleItems[index].imgNormalUrl)
                    startActivity(intent)
                }
                true
            }
        } else {
            //正常的tab
            val listener = ScrollRangeChangeListener(radioButtonX)
            // A tab that is already checked when it is wired gets its scroll set up now, because
            // the checked-change listener below does not fire for a state set earlier. post runs
            // the setup later on the UI thread.
            if (radioButtonX.isChecked) {
                if (moduleItems[index]?.navigate?.is_back_top!!) {
                    radioButtonX.post { initBottomNavScroll(radioButtonX, index, listener) }
                }
            }
            // Checking a tab switches the page, restyles the footer and, for back-to-top tabs,
            // sets up scrolling. Unchecking removes any click listener left on the button.
            radioButtonX.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    MultiUtils.sendClosePlayerBrode(this@AppHome21Style)
                    this.onPageSelected(index)
                    changeSelectedNavBg(index)
                    val module = (moduleItems[index] as ModuleItem).navigate
                    if (module.is_back_top) {
                        radioButtonX.post { initBottomNavScroll(radioButtonX, index, listener) }
                    }
                } else {
                    radioButtonX.setOnClickListener(null)
                }
            }
        }
        floorPullListener = this
    }

    /**
     * 修改被选中的tabTextIco背景
     * @param index Int
     */
    fun changeSelectedNavBg(index: Int) {
        // An out-of-range index or a navigate without bottom_background leaves the footer
        // unchanged.
        if (index >= moduleItems.size) return
        val imgItem = moduleItems[index]
        val nav : Navigate = imgItem.navigate
        val bottom_background = nav.bottom_background ?: return
        val bottom_background_type = bottom_background.type
        //1：背景颜色 其他：背景图片
        if (bottom_background_type == "1") {
            skinFooterImage.visibility = View.GONE
            try {
                hinderView.setBackgroundColor(Color.parseColor(bottom_background.color))
            } catch (e: Exception) {

            }
        } else {
            skinFooterImage.visibility = View.VISIBLE
            skinFooterImage.load(bottom_background.img)
            hinderView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun lbsCityChoosed(catalogItem: CatalogItem, old: Fragment, sameId: Boolean) {
        updateTableFrameStyleLBSItem(catalogItem, old, sameId)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in initDefaultStyle, so
        // the shared listener instance no longer holds this activity.
        LBSChooseListener.getInstance().removeLBSChoosedListener(this)
        super.onDestroy()
    }
}
