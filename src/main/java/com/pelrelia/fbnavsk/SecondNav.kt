/*
 * A base Fragment for second-level navigation: a MagicIndicator tab strip above a ViewPager with
 * one content fragment per catalog item. initView reads the catalog items and navigate from
 * arguments or the intent. initOther then either uses those items at once or requests them through
 * NavigateDataInvoker, whose success callback calls gogogo. gogogo builds the tabs through
 * initTabLayout, then setTabLayoutData, then setCatalogItemContentList and initIndicator. The code
 * shares navigateItems, mShowMenuData, list, contentFragmentAdapter and the lateinit
 * commonNavigator, which only initIndicator assigns, so onChange and updateChildItemFragment need
 * the tabs built first. Refresh, scroll-to-top, chosen and hidden state, and scroll dispatch are
 * all forwarded to the page the pager currently shows.
 */
package com.pelrelia.fbnavsk

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.pelrelia.centerStyle
import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.nav2.interfaces.ISecondFragment
import com.pelrelia.scroller.IListItemScroller
import com.pelrelia.scroller.IListItemScrollerParent
import com.pelrelia.scroller.IScrollerRangeChangeListener
import com.pelrelia.scroller.IScrollerRangeChangeObserver
import com.pelrelia.view.XSecondContainer
import com.pelrelia.view.XViewPager
import com.ixnevex.assembly.adapter.CatalogContentFragmentAdapter
import com.ixnevex.assembly.adapter.IAdapterTitle
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.assembly.views.EditColumnView
import com.ixnevex.model.fragment.INaviateState
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.utils.AppModuleUtils
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.activity.NavigateActivity
import com.ixnevex.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.ixnevex.newsmodule.model.NavigateListReciver
import com.ixnevex.newsmodule.utils.LBSChooseListener
import com.ixnevex.newsmodule.utils.NavigateDataInvoker
import com.ixnevex.newsmodule.utils.getTabLayoutStateColor
import com.ixnevex.newsmodule.utils.getTableIndicatorGap
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop
import com.ixnevex.reslib.enums.haveSecondNavigate
import com.ixnevex.reslib.enums.secondNavOnToolBar
import com.ixnevex.reslib.interfaces.ICatalogNav
import com.ixnevex.reslib.model.NavBarBackground

import java.util.concurrent.atomic.AtomicReference

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * @Description:    二级导航页面的基类
 */
open class SecondNav : HqySBFragment(), ISecondFragment, DataInvokeCallBack<NavigateListReciver>, ViewPager.OnPageChangeListener, EditColumnView.OnChangeListener, EditColumnView.OnChannelSelectLisener, View.OnClickListener, ToolBarActionF5OrTop,IListItemScrollerParent,IScrollerRangeChangeListener{
    /**
     * Called by the current child page, which choosedIndexNavigate registers as an
     * IScrollerRangeChangeObserver; the child's scroll flag is passed on through setScrollerFlag.
     */
    override fun onScrollRangeChange(scrollFlag: Int) {
        setScrollerFlag(scrollFlag)
    }

    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        super.registerScrollerRangeChangeListener(listener)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        super.unregisterScrollerRangeChangeListener(listener)
    }

    /**
     * Returns false here, so dispatchScroller skips its handleScroller branch unless a subclass
     * overrides this.
     */
    override fun onInterceptScroller(): Boolean {
        return false
    }

    /**
     * The page currently shown gets the scroll first, and the parent implementation runs only if
     * that page did not consume it. Example: pager on item 2 of 3, and page 2 is an
     * IListItemScroller that returns true, so super.dispatchScroller is never called.
     */
    override fun dispatchScroller(): Boolean {

        //需要拦截就直接处理，否则先分发给当前页
        if (onInterceptScroller()) {
            return handleScroller()
        }
        var isConsumed = false
        // Guard shared with f5, gun, choosed and unChosoed: the adapter and pager exist, the
        // adapter has pages, and the current index is below the page count.
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter?.count!! > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {

            val frag = contentFragmentAdapter?.getItem(viewPager!!.currentItem)
            if (frag != null && frag is IListItemScroller) {
                isConsumed = frag.dispatchScroller()
            }

        }
        if (!isConsumed) {//内容都没有消化掉，我们才有资格消化
            isConsumed = super.dispatchScroller()
        }

        return isConsumed
    }

    /**
     * Creates the invoker with this fragment as its callback. With second navigation and items
     * already taken from the arguments, success(null) builds the tabs from local data. Without
     * items it starts a request that answers through success or fault. Without second navigation
     * it builds directly. When navigate is null, nothing is built.
     */
    override fun initOther() {
        super.initOther()
        navigateDatInvoker = NavigateDataInvoker(this)
        val nav = navigate
        if (nav != null) {
            if (haveSecondNavigate(nav)) {
                //有二级导航，请求数据并显示二级导航
                //请求网络前先看本地有没有数据
                if (navigateItems != null && navigateItems!!.size > 0) {
                    success(null)
                    return
                }
                if (navigateDatInvoker != null) {
                    navigateDatInvoker!!.invokeChildNavigate(nav.id, activity)//结果回调 fault 或 success
                }
            } else {
                //没有二级导航,直接显示
                success(null)
            }
        }
    }

    /**
     * Returns the dimen height only when the stub tab bar is in use, was found and is not GONE;
     * otherwise returns 0, including when the tabs sit in the toolbar.
     */
    fun getTableLayoutHeight(): Int{
        var height = 0
        if (mRootView != null) {
            val id = R.id.table_layout
            val tableLayout: View? = mRootView.findViewById(id)
            if (tableLayout != null && tableLayout.visibility != View.GONE && isStubTabLayout) {
                height = tableLayout.context.resources.getDimensionPixelOffset(R.dimen.second_tablelayout_height)
            }
        }
        return height
    }

    lateinit var commonNavigator: CommonNavigator
    /**
     * Replaced with a new instance on every setCatalogItemContentList call; null until the first
     * one.
     */
    private var contentFragmentAdapter: CatalogContentFragmentAdapter? = null

    /**
     * Set in getArgs from the ACTION_INSERT boolean; when true, setTabLayoutData keeps each item's
     * own navigate instead of replacing it with a clone.
     */
    var fromNavigateActivity : Boolean = false

    /**
     * 当前tabLayout是否是 ViewStub的形式
     */
    var isStubTabLayout : Boolean  = false

    var isRectTabStyle : Boolean = false

    fun getIsStubTabLayout(): Boolean {
        return isStubTabLayout
    }

    /**
     * Merges the server list with this navigate's own catalog item. With server data, the own item
     * goes to index 0 of that list, which becomes navigateItems. With null data, the own item goes
     * to the head of the existing navigateItems. Example: the server returns [A, B] and the own
     * item is X, giving [X, A, B], and then gogogo builds the tabs.
     */
    override fun success(data: NavigateListReciver?) {
        // When getNavigateArgs yields null, no leading tab for this navigate is added.
        var destNav: CatalogItem? = AppModuleUtils.getNavigateArgs(navigate as ICatalogNav?)
        if (destNav != null) {
            destNav!!.navigate = navigate //自身节点很重要
        }

        //服务器响应了二级导航数据
        if (data != null && data!!.catalogs != null) {
            if (destNav != null) {
                // The own tab takes the navigate's sname as its title when sname is non-empty, and
                // otherwise keeps its catname.
                if (!TextUtils.isEmpty(destNav!!.navigate.sname)) {
                    destNav!!.catname = destNav!!.navigate.sname
                }
                data!!.catalogs.add(0, destNav)
            }
            this.navigateItems = data!!.catalogs
        } else {
            if (navigateItems != null && destNav != null) {
                if (!TextUtils.isEmpty(destNav!!.navigate.sname)) {
                    destNav!!.catname = destNav!!.navigate.sname
                }
                navigateItems!!.add(0, destNav)
            }
        }
        gogogo()
    }

    /**
     * Toolbar-hosted second navigation uses views already in the layout. Otherwise isStubTabLayout
     * is set before the stub is inflated, because getTableLayoutHeight, setRelayContentViewPadding
     * and setCatalogItemContentList branch on it.
     */
    private fun gogogo() {
        val navigate = navigate
        if (navigate != null && secondNavOnToolBar(navigate)) { //可在toolbar中显示的二级导航
            initTabLayout()
        } else { //不可能再ToolBar中显示的二级导航
            isStubTabLayout = true
            // Inflated before initTabLayout, which looks up its views in mRootView.
            tabLayoutStub?.inflate()
            initTabLayout()
        }
    }

    private var tabLayoutStub: ViewStub? = null

    /**
     * The divider shows only when visible is requested and the style is not 2; style 2 always
     * hides it.
     */
    fun setTableBottomDivideVisible(visible: Boolean) {
        val divideView = mRootView.findViewById<View>(R.id.homeBottomDivider)
        val nav = navigate
        val secondIsBar = nav != null && nav?.second_navigate?.style == 2
        if (!secondIsBar && visible) {
            if (divideView != null) divideView!!.visibility = View.VISIBLE
        } else {
            if (divideView != null) divideView!!.visibility = View.GONE
        }
    }

    /**
     * Assigned the same title list as the adapter in setTabLayoutData and onChange; being
     * lateinit, reading it earlier throws.
     */
    lateinit var mDataList: ArrayList<IAdapterTitle>
    /**
     * Stays -1 until pages exist. setCatalogItemContentList resets it to 0, and onSelect sets it
     * to the channel chosen in the edit view.
     */
    var lastSelectIndex = -1
    /**
     * Page fragments in tab order; a catalog item with no content fragment gets no entry.
     */
    internal var list:MutableList<Fragment> = ArrayList()
    /**
     *  tablayout 初始化数据
     */
    private fun initTabLayout(){
        Log.w("FUCK", "initTabLayout start")
        initTableView()//第一次设数据
        setTabLayoutData()
        val navigate = navigate
        val secondIsBar = navigate != null && navigate?.second_navigate?.style == 2
        val staeColors = getTabLayoutStateColor(activity!!, navigate?.second_navigate)
        if (!secondIsBar) {
            mEditColumnView?.updateCloseDrawableColor(staeColors.second!!)
            if (isStubTabLayout && expand_Btn != null) {
                val activity = activity
                expand_Btn!!.setImageDrawable(Utility.tintDrawable(staeColors.second!!, ContextCompat.getDrawable(activity!!, R.drawable.taps_add_norm)))
            }
        }
        Log.w("FUCK", "initTabLayout end")
    }
    /**
     * Only logs; the loading view keeps whatever state it had.
     */
    override fun fault(data: Any?) {
        Log.w("FUCK", "get second navigate error")
    }

    override fun getLayoutResID(): Int {
        return R.layout._newfs2rdnavbk
    }

    var mEditColumnView: EditColumnView? = null
    var mShowEdit: RelativeLayout? = null


    protected var mShowMenuData: ArrayList<CatalogItem>? = null
    var hadChooseZero : Boolean = false
    /**
     * 是否处于选中状态
     */
    protected var isChoosed: Boolean = false
    protected var mNavigate: Navigate? = null

    var navigateDatInvoker: NavigateDataInvoker? = null
    /**
     * A tap on the loading view retries the child-navigate request and shows the loading state,
     * but only when it is not already loading. After that the pager and stub are located, the
     * arguments are read and the page listener is attached.
     */
    override fun initView() {
        loadingView = findViewById<View>(R.id.loadingLayout)
        loadingView?.setBackgroundColor(0)
        initStateView()
        loadingView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentState != TYPE_LOADING) {
                    //再次从网络加载数据
                    val navigate = navigate
                    if (navigate != null) {
                        navigateDatInvoker?.invokeChildNavigate(navigate.id, activity)
                    }
                    //显示加载状态
                    showStateView(TYPE_LOADING, false)
                }
            }
        })

        viewPager = Utility.findViewById(mRootView, R.id.mContentViewPager) as XViewPager?
        tabLayoutStub = mRootView.findViewById<ViewStub>(R.id.tabLayoutStub)
        getArgs()
        setListener()
    }

    /**
     * Applies only with a visible toolbar and the stub tab bar: the bar is pushed below the
     * toolbar and status bar by its top margin. Example: a 48 px toolbar plus a 24 px status bar
     * gives topMargin 72. This override does not call super.
     */
    override fun setRelayContentViewPadding() {
        if (showToolBar && isStubTabLayout) {
            val tableLayout = mRootView.findViewById<View>(R.id.table_layout)
            if (tableLayout != null) {
                val lp = tableLayout.layoutParams
                val mlp = if (lp is ViewGroup.MarginLayoutParams) lp as? ViewGroup.MarginLayoutParams else null
                val actionBarHeight = getToolbarLayoutHeight()
                if (mlp != null) {
                    mlp.topMargin = actionBarHeight + ViewUtils.getStatusBarHeight(tableLayout.context.resources)
                }

                Log.d(TAG, "actionBarHeight :$actionBarHeight" + "  topMargin： " + mlp?.topMargin)
                tableLayout.requestLayout()
            }
        }
        Log.w(TAG, "不重写 交给真实的去设置")
    }


    /**
     * Returns 0 when there is no pager.
     */
    fun getCurrentItemIndex():Int{
        return viewPager?.currentItem?:0
    }

    /**
     * 根据导航配置决定显示的栏目, 并生成对应的内容页
     */
    protected fun setTabLayoutData() {
        try {
            var ablData = if(mShowEdit != null && mShowEdit!!.visibility == View.GONE) navigateItems!! else mEditColumnView?.showData ?: ArrayList()

            mShowMenuData = ArrayList<CatalogItem>()
            mShowMenuData?.let { list ->
                val navigate = navigate;
                val opCustomShow = navigate != null && navigate!!.second_navigate?.style == 2
                if(opCustomShow){//氛围导航配置表示
                    // 当前需要显示的最大个数, 可以为0
                    val nowDisPlayCount = navigate!!.second_navigate?.navigate_num?:0
                    if(nowDisPlayCount >0 && nowDisPlayCount <= ablData.size){
                        list.addAll(ablData.subList(0, nowDisPlayCount))
                        Log.w("FUCK", "最大显示${nowDisPlayCount} 个导航")
                    }else{
                        list.addAll(ablData)
                    }
                }else{
                    list.addAll(ablData)
                }
            }

            // Unless opened from NavigateActivity, each item's navigate is replaced with a clone
            // of this fragment's navigate. The clone carries over the item's non-empty
            // quanguodangmei_tag and map_lng_lat, its special_effect (0 when the item has no
            // navigate) and its three_navigate.
            mShowMenuData?.let { list ->
                val size = list.size - 1
                // size is the last index, so an empty list gives 0..-1 and the loop does not run.
                for (index in 0..size) {
                    val cl = list[index]
                    val thisNav = navigate
                    if (thisNav != null && !fromNavigateActivity) {
                        var newNav = thisNav.clone() as Navigate?
                        if (cl.navigate != null && cl.navigate.quanguodangmei_tag != null && cl.navigate.quanguodangmei_tag.length > 0 && newNav != null) {
                            newNav.quanguodangmei_tag = cl.navigate.quanguodangmei_tag
                        }
                        if (cl.navigate != null && cl.navigate.map_lng_lat != null && cl.navigate.map_lng_lat.length > 0 && newNav != null) {
                            newNav.map_lng_lat = cl.navigate.map_lng_lat
                        }
                        if (newNav != null) {
                            newNav.special_effect = if (cl.navigate != null) cl.navigate.special_effect else 0
                        }
                        newNav!!.three_navigate = cl.navigate?.three_navigate//把三级数据传进去
                        cl.navigate = newNav
                    }
                    val f = getViewContentFragment(cl)
                    if (f != null) {
                        if (f is HqySBFragment) {
                            // navigateIndex records the item's position in mShowMenuData.
                            f!!.navigateIndex = index
                        }
                        this.list.add(f)
                    }
                }
            }?.also {
                try {
                    if (list.size > 0) {
                        // The adapter and pages come before the titles and the indicator, because
                        // initIndicator binds to the pager and the adapters read the titles.
                        setCatalogItemContentList(childFragmentManager, list)
                        val titleList = ArrayList<IAdapterTitle>()
                        titleList.addAll(mShowMenuData!!)
                        contentFragmentAdapter?.titleList = titleList

                        mDataList = titleList
                        initIndicator()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, e.message + "")
                }

            }

            // Closes the state view even when no page was built.
            closeStateView()
        } finally {

        }
    }

    var viewPager: XViewPager? = null
    internal var mCatalogItemContainer: MagicIndicator? = null
    var expand_Btn: ImageView? = null

    /**
     * The edit-column entry shows only when the server config's navigate_edit is above 0, the host
     * is not a NavigateActivity and the style is not 2. In that case the edit view gets the
     * catalog id (when mNavigate is set), all navigateItems and both listeners, and expand_Btn is
     * located. Otherwise the entry is set to GONE.
     */
    protected fun initTableView() {

        mCatalogItemContainer = mRootView.findViewById(R.id.mCatalogItemContainer)
        mEditColumnView = findViewById(R.id.editcolumnview)
        mShowEdit = findViewById(R.id.expand_container_taps)
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(activity)
        var canShow = appServerConfigInfo.otherFunction != null && appServerConfigInfo.otherFunction.navigate_edit > 0
        if (activity is NavigateActivity) {
            canShow = false
        }
        val navigate = navigate
        val secondIsBar = navigate != null && navigate?.second_navigate?.style == 2
        if (canShow && !secondIsBar) {
            if (mNavigate != null) {
                mEditColumnView?.setCataLogId(mNavigate?.id)
            }
            mEditColumnView?.setData(navigateItems)
            mEditColumnView?.setOnChangeListener(this)
            mEditColumnView?.setOnChannelSelectLisener(this)

            mShowEdit?.visibility = View.VISIBLE
            mShowEdit?.setOnClickListener(this)
            expand_Btn = Utility.findViewById(mRootView, R.id.expand_Btn) as ImageView?
        } else {
            if (mShowEdit != null) mShowEdit!!.visibility = View.GONE
        }
    }

    /**
     * Toggles the edit view. A hidden view is brought to the front, scrolled to the top, given the
     * current tabs and page, then animated in. A shown view runs closeProcess.
     */
    override fun onClick(v: View?) {
        val id = v?.id ?: -1
        when (id) {
            R.id.expand_container_taps -> {
                if (mEditColumnView != null) {
                    if (!mEditColumnView!!.isShown) {
                        mEditColumnView!!.bringToFront()
                        if (mEditColumnView!!.scroll_view != null) mEditColumnView!!.scroll_view!!.scrollTo(0, 0)
                        mEditColumnView!!.visibility = View.VISIBLE
                        mEditColumnView!!.setCurrShowData(mShowMenuData)
                        val currPage = viewPager?.currentItem ?: 0
                        mEditColumnView!!.currPage(currPage)
                        mEditColumnView!!.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.edit_nav_show))
                        mEditColumnView!!.show()
                    } else {
                        mEditColumnView!!.closeProcess()
                    }

                }
            }
        }
    }


    /**
     * 选中某个tab后的操作
     * @param ps  选中的pageindex
     */
    override fun onSelect(ps: Int) {
        lastSelectIndex = ps
        try {
            // The catch keeps an out-of-range index from setCurrentItem from escaping this
            // callback.
            if (viewPager != null) viewPager?.setCurrentItem(lastSelectIndex, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Rebuilds every page from the order the edit view supplies: menu data, fragments, adapter and
     * titles are replaced, then the pager and indicator are moved and the navigator is refreshed.
     */
    override fun onChange(catalogItems: List<CatalogItem>?) {
        if (catalogItems != null) {
            mShowMenuData?.clear()
            list.clear()
            mShowMenuData?.addAll(catalogItems)
            val titleList = ArrayList<IAdapterTitle>()
            mShowMenuData?.let { mShowMenuData ->
                for (i in mShowMenuData) {
                    val vf = getViewContentFragment(i)
                    if (vf != null) {
                        this.list.add(vf)
                    }
                }
                titleList.addAll(mShowMenuData)
                //初始化 fg数据
                setCatalogItemContentList(childFragmentManager, this.list)

                contentFragmentAdapter?.titleList = titleList
                // setCatalogItemContentList has just set lastSelectIndex to 0, so the clamp yields
                // 0 and the pager goes back to the first page.
                val checkedIndex = if (lastSelectIndex >= mShowMenuData.size) 0 else lastSelectIndex
                lastSelectIndex = checkedIndex
                viewPager?.currentItem = lastSelectIndex

                mCatalogItemContainer?.onPageSelected(lastSelectIndex)
                mDataList = titleList
                // commonNavigator is lateinit and only initIndicator assigns it, so this needs
                // setTabLayoutData to have built the indicator first.
                commonNavigator.notifyDataSetChanged()
                resetIndicatorPadding()
            }
        }
    }

    /**
     * Tabs are spaced by a transparent ALPHA_8 bitmap, gap pixels wide and 1 pixel high, used as
     * the title container's divider. gap shrinks by twice dimen1 when it is larger; for example 20
     * px with a 1 px dimen1 gives 18 px. Style 2 gets no divider, and style_align 1 centres the
     * tabs.
     */
    private fun resetIndicatorPadding() {
        val titleContainer = commonNavigator.titleContainer // must after setNavigator, otherwise NullPointerException
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val navigate = navigate
        var gap = getTableIndicatorGap(activity!!,navigate?.second_navigate)
        val subPadding = resources.getDimension(R.dimen.dimen1).toInt() * 2
        gap = if(gap> subPadding) gap -subPadding else gap// 要留点背景色给tab块吧
        if(navigate == null || navigate?.second_navigate == null || navigate!!.second_navigate.style != 2){
            // createBitmap requires a positive width, so gap must be above 0 here.
            titleContainer.dividerDrawable = BitmapDrawable(activity!!.resources, Bitmap.createBitmap(gap, 1, Bitmap.Config.ALPHA_8))
        }

        //处理居中
        if (navigate != null) {
            val na = navigate?.second_navigate
            if (na != null && na.style_align == 1) {
                commonNavigator.centerStyle()
            }
        }
    }

    /**
     * Builds a new navigator on every call, with the style flag in a holder shared by
     * SecondNavCommonNavigator. The adapter chosen depends on the style. The navigator is set on
     * the container before resetIndicatorPadding, which reads its title container, and the
     * indicator is then bound to the pager.
     */
    fun initIndicator() {
        val nav = navigate
        // An AtomicReference is used so the style flag can be shared with SecondNavCommonNavigator,
        // which is given the same holder.
        val secondIsBar = AtomicReference<Boolean?>(nav != null && nav!!.second_navigate?.style == 2)
        val context: Context = activity!!

        commonNavigator = SecondNavCommonNavigator(this, secondIsBar, context)
        commonNavigator.setSkimOver(true)
        if (secondIsBar.get() == true) {
            mCatalogItemContainer?.let {  itis ->
                (itis  as XSecondContainer).setNeedClip(true);
            }
            initRectStyleIndicator()
        } else {
            initOldStyleIndicator()
        }
        mCatalogItemContainer?.navigator = commonNavigator

        resetIndicatorPadding()

        ViewPagerHelper.bind(mCatalogItemContainer, viewPager)
    }

    private fun initRectStyleIndicator() {
        val mRectCatalogIndicatorAdapter = RectStyleIndicatorAdapter(this)
        commonNavigator.adapter = mRectCatalogIndicatorAdapter
    }

    private fun initOldStyleIndicator() {
        val mOldStyleCatalogIndicatorAdapter = OldStyleIndicatorAdapter(this)
        commonNavigator.adapter = mOldStyleCatalogIndicatorAdapter
    }

    /**
     * Does nothing until an adapter exists.
     */
    override fun onPageSelected(index: Int) {
        if (contentFragmentAdapter != null) {
            choosedIndexNavigate(index)
        }
    }
    
    /**
     * 切换选中页的选中状态
     * @param index
     */
    protected fun choosedIndexNavigate(index: Int) {
        if(!isChoosed || contentFragmentAdapter == null)return;
        val changeTofragment: Fragment? = contentFragmentAdapter!!.getItem(index)
        if (changeTofragment != null && changeTofragment is INaviateState) {
            (changeTofragment as INaviateState).choosed()//new fg will choosed

            for (fragment in contentFragmentAdapter!!.getList()){//old fg will unchoosed
                if (fragment != null && fragment is INaviateState) {
                    if (fragment != changeTofragment) {
                        (fragment as INaviateState).unChosoed()
                    }
                }
                if(changeTofragment is IScrollerRangeChangeObserver && fragment !== changeTofragment){
                    //防止 增多，先取消
                    changeTofragment.unregisterScrollerRangeChangeListener(this)
                }
            }
            if(changeTofragment is IScrollerRangeChangeObserver){
                changeTofragment.registerScrollerRangeChangeListener(this@SecondNav)
            }
        }
    }

    /**
     * 目录内容的Fragment对象列表
     * @return
     */
    fun getViewContentFragment(catalogItem: CatalogItem): Fragment? {
        return AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
    }

    /**
     * 初始化并设置内容列表的fragment
     * @param manager
     * @param list
     */
    @CallSuper
    protected open fun setCatalogItemContentList(manager: FragmentManager, list: List<Fragment>) {
        if(list.size == 1){
            var v = mRootView.findViewById<View>(R.id.table_layout)
            v?.visibility = View.GONE
        }else{
            var v = mRootView.findViewById<View>(R.id.table_layout)
            if (v != null) {
                v.visibility = View.VISIBLE
                if (isStubTabLayout ) {
                    v.setBackgroundColor(Color.WHITE);
                    val navigate = navigate
                    val secondIsBar = navigate != null && navigate?.second_navigate?.style == 2
                    val stateColor = getTabLayoutStateColor(activity!!, navigate?.second_navigate)
                    if (!secondIsBar && isStubTabLayout  && expand_Btn != null) {
                        expand_Btn!!.setImageDrawable(Utility.tintDrawable(stateColor.second!!, ContextCompat.getDrawable(activity!!, R.drawable.taps_add_norm)))
                    }
                    GlideUtils.loadUrl(navigate?.getMore_navigate_logo(), expand_Btn)//更改图标
                } else {
                    //把编辑入口放到最外层上面来
                    (mEditColumnView?.parent as ViewGroup).removeView(mEditColumnView)
                    mRootView.addView(mEditColumnView)
                    var lp = mEditColumnView?.layoutParams
                    val mlp = if (lp is ViewGroup.MarginLayoutParams) lp as? ViewGroup.MarginLayoutParams else null
                    if (mlp != null) {
                        mlp.topMargin = ViewUtils.getStatusBarHeight(mRootView.context.resources)
                    }
                    mEditColumnView?.requestLayout()
                }
            }
            // With the toolbar not yet measured, the padding waits for its first pre-draw. The
            // listener removes itself after one run and returns true so that frame still draws.
            if (getToolbarLayoutHeight() == 0) {//这里必须要等toolbar的高度出来

                toolbar?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setRelayContentViewPadding()
                        resetTopBackGroundHeight()
                        val obse = toolbar?.viewTreeObserver
                        obse?.removeOnPreDrawListener(this)
                        return true
                    }
                })
            } else {
                setRelayContentViewPadding()
                resetTopBackGroundHeight()
            }
        }



        contentFragmentAdapter = CatalogContentFragmentAdapter(manager, list)
        if (contentFragmentAdapter != null) {
            // needDestory is turned off on the new adapter before the pager gets it.
            contentFragmentAdapter!!.needDestory = false
        }
        lastSelectIndex = 0
        viewPager?.let {
            it.adapter = contentFragmentAdapter
            // Keeps one page on each side of the current page alive.
            it.offscreenPageLimit = 1
        }
        // Called directly so page 0 gets its chosen state and scroll listener now, without waiting
        // for a page-change event.
        onPageSelected(0)
    }

    /**
     * Also moves the loading view below the toolbar and status bar, using the same margin sum as
     * setRelayContentViewPadding.
     */
    override fun setTopBackground(navBarBackground: NavBarBackground, view: View) {
        super.setTopBackground(navBarBackground, view)

        var lp = loadingView?.layoutParams
        val mlp = if (lp is ViewGroup.MarginLayoutParams)  lp as? ViewGroup.MarginLayoutParams else null
        var actionBarHeight = getToolbarLayoutHeight()
        if (mlp != null) {
            mlp.topMargin = actionBarHeight + ViewUtils.getStatusBarHeight(view.context.resources)
        }
        loadingView?.requestLayout()
    }

    /**
     * onPageScrolled
     * 此方法在页面滑动时的时候执行,这个方法暂时不需要添加任何代码
     * 主要有3个参数:position表示位置,positionOffset表示滑动的百分比,positionOffsetPixels表示滑动的像素
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {

    }
    /**
     * Fragment arguments win over the activity intent. When no catalogs list is found, a single
     * "catalog" item is used. Any exception is caught and logged, leaving the fields with whatever
     * values were already assigned.
     */
    protected fun getArgs() {

        try {
            if (fragmentArguments != null) {
                navigateItems = fragmentArguments!!.getParcelableArrayList<CatalogItem>(Catatlogs)
                //是否是mNavigateActivity打开的
                fromNavigateActivity = fragmentArguments!!.getBoolean(Intent.ACTION_INSERT, false)
            }else if (activity != null) {
                val activityTemp = activity
                navigateItems = activity!!.intent.getParcelableArrayListExtra(Catatlogs)
                //是否是mNavigateActivity打开的
                fromNavigateActivity = activityTemp!!.intent.getBooleanExtra(Intent.ACTION_INSERT, false)
            }
            if (navigateItems == null) {
                //数据有问题
                navigateItems = ArrayList()
                if (fragmentArguments != null) {
                    val catalogItem = fragmentArguments!!.getParcelable<CatalogItem>("catalog")
                    navigateItems!!.add(catalogItem!!)
                } else if (activity != null) {
                    val catalogItem = activity!!.intent.getParcelableExtra<CatalogItem>("catalog")
                    navigateItems!!.add(catalogItem!!)
                }
            }
            if (mNavigate == null) {
                // With no fragment arguments this throws, the exception is caught below, and
                // mNavigate stays null.
                mNavigate = fragmentArguments!!.getParcelable("navigate")
                Log.i("test", "mNavigate:" + mNavigate!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.message)
        }

    }

    /**
     * Filled by getArgs, replaced or prefixed in success, saved in onSaveInstanceState and cleared
     * in onDestroy.
     */
    private var navigateItems: MutableList<CatalogItem>? = null

    protected fun setListener() {
        if (viewPager != null)
            viewPager!!.addOnPageChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (navigateItems != null) navigateItems!!.clear()
    }

    /**
     * Copied into an ArrayList because putParcelableArrayList requires one; nothing is saved when
     * there are no items.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val catalogs = ArrayList<CatalogItem>()
        if(navigateItems != null){
            catalogs.addAll(navigateItems!!)
            outState.putParcelableArrayList(Catatlogs,catalogs)
        }
        super.onSaveInstanceState(outState)
    }


    /**
     * 更新某个位置的 fragment
     * @param catalogItem
     * @param oldFragment
     * @param sameId   为 false 时重新创建对应的 fragment
     */
    override fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId : Boolean) {
        if (contentFragmentAdapter != null) {

            if (contentFragmentAdapter?.list != null && contentFragmentAdapter?.list?.contains(oldFragment)!!) {
                val index = if (contentFragmentAdapter!!.list != null) contentFragmentAdapter!!.list!!.indexOf(oldFragment) else -1
                contentFragmentAdapter?.titleList?.let { titleList ->
                    if(index > -1 && index < titleList.size){
                        titleList.set(index, catalogItem)
                        mShowMenuData?.let {
                            if (index < it.size && it[index] != null) {
                                val oldCatalogItem = it[index]

                                oldCatalogItem.catname = catalogItem.catname
                                commonNavigator.notifyDataSetChanged()

                                val titleContainer = commonNavigator.titleContainer // must after setNavigator, otherwise NullPointerException
                                titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                                var gap = getTableIndicatorGap(activity!!)
                                val subPadding = resources.getDimension(R.dimen.dimen1).toInt() * 2
                                gap = if(gap> subPadding) gap -subPadding else gap// 要留点背景色给tab块吧
                                val dd = BitmapDrawable(activity!!.resources, Bitmap.createBitmap(gap, 1, Bitmap.Config.ALPHA_8))
                                titleContainer.dividerDrawable = dd

                                if (mEditColumnView != null) mEditColumnView?.updateChannelItem(catalogItem, index)
                                mCatalogItemContainer?.onPageScrolled(index, 0.0f, 0)
                            }
                        }
                    }
                }

                if(sameId || LBSChooseListener.getInstance().hadHandle)return;//防止一个ChooseList被两个地方处理后，创建了两个fg,并且取代了这两个位置
                // The flag is set before the fragment is created and is not cleared here.
                LBSChooseListener.getInstance().hadHandle = true

                //变fg
                var f = AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
                if (f != null) {
                    if (f is HqySBFragment) {
                        f!!.navigateIndex = index
                    }
                    contentFragmentAdapter?.setItem(index, f)
                    viewPager?.updateItemFragment(index, f)
                }
                return
            }
        }

        var parent = oldFragment.parentFragment
        if (parent is IHammerNavigate4LBS) {
            if(sameId|| LBSChooseListener.getInstance().hadHandle)return
            LBSChooseListener.getInstance().hadHandle = true
            val f = AppModuleUtils.getViewContentFragment(activity!!, catalogItem)
            if (f != null) {
                (parent as IHammerNavigate4LBS).replaceLBSFragment(catalogItem, oldFragment, f)
            }
        }
    }


    /**
     * Forwards to the current page when it implements ToolBarActionF5OrTop, and does nothing
     * otherwise.
     */
    override fun f5() {
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter?.count!! > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {

            val frag = contentFragmentAdapter?.getItem(viewPager!!.currentItem);
            if (frag != null && frag is ToolBarActionF5OrTop) {
                (frag as ToolBarActionF5OrTop).f5()
            }

        }
    }

    /**
     * Like f5: gun is forwarded to the current page only.
     */
    override fun gun() {
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter?.count!! > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {

            val frag = contentFragmentAdapter?.getItem(viewPager!!.currentItem);
            if (frag != null && frag is ToolBarActionF5OrTop) {
                (frag as ToolBarActionF5OrTop).gun()
            }

        }
    }


    /**
     * isChoosed controls whether later page changes pass chosen state on in choosedIndexNavigate;
     * only the current page is told now.
     */
    override fun choosed() {
        isChoosed = true
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter?.count!! > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {

            val frag = contentFragmentAdapter?.getItem(viewPager!!.currentItem);
            if (frag != null && frag is INaviateState) {
                (frag as INaviateState).choosed()
            }

        }
    }

    /**
     * Clears the flag so page changes stop passing chosen state on; only the current page is told.
     */
    override fun unChosoed() {
        isChoosed = false
        if (contentFragmentAdapter != null && viewPager != null && contentFragmentAdapter?.count!! > 0
                && viewPager!!.currentItem < contentFragmentAdapter!!.count) {

            val frag = contentFragmentAdapter?.getItem(viewPager!!.currentItem);
            if (frag != null && frag is INaviateState) {
                (frag as INaviateState).unChosoed()
            }

        }
    }

    /**
     * When this fragment hides, every page is told it is hidden. When it shows, only the pager's
     * current page gets false and the others get true. Example: three pages with page 1 current
     * give page 0 true, page 1 false and page 2 true.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden);
        //传递给子fg做判断
        contentFragmentAdapter ?. let{
            var index : Int = 0
            contentFragmentAdapter?.list?.let {it ->
                for (fr in it){
                    if(fr != null){
                        if (hidden) {
                            fr.onHiddenChanged(hidden)
                        } else {
                            //tablayout中展示出来的当前控制fg的显示
                            if (viewPager != null && index == viewPager!!.currentItem) {
                                fr.onHiddenChanged(hidden)
                            } else {
                                fr.onHiddenChanged(!hidden)
                            }
                        }
                    }
                    // The index advances for null entries too, so it stays aligned with the pager
                    // positions.
                    index++
                }
            }
        }
    }

    companion object {


        /**
         * The single key for the catalog list in arguments, intent extras and saved state.
         */
        private var Catatlogs = "catalogs"

        /**
         * Lets callers build arguments or intents with the same key that getArgs reads.
         */
        fun getCatatlogs(): String {
            return Catatlogs
        }
    }

}
