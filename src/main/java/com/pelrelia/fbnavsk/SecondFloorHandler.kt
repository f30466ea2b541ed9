/*
 * Sets up the pull-down effects of a HqySBFragment's upper SmartRefreshLayout: either a second
 * floor revealed by a two-level pull, or a transparent-background style where an image behind the
 * list is resized while pulling. initFStyle reads navigate.special_effect and hands off to
 * initSecondFloor or initSouHuStyle. Each of these inflates its own layout into the same ViewStub,
 * finds the lower refresh layout, puts a two-level header on the upper layer and a footer on the
 * lower one, so dragging one layer moves the other. Views and flags go in AtomicReference holders
 * that the listener objects built here share. navPaddingTopMatch places the content below the
 * status bar, toolbar and tabs, and retries at pre-draw until the toolbar has a height.
 */
package com.pelrelia.fbnavsk

import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelrelia.nav2.fragment.HqySBFragment
import com.pelrelia.nav2.toolbar.HqySbToolBar
import com.pelrelia.view.XSmartRefreshLayout
import com.pelrelia.view.basicstyle.BasicStyleHeader
import com.pelrelia.view.twolevel.XTrans2Footer
import com.pelrelia.view.twolevel.XTwoLevelFooter
import com.pelrelia.view.twolevel.XTwoLevelHeader
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.header.TwoLevelHeader
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.navigate.IHammerNavigate4LBS
import com.ixnevex.reslib.enums.secondNavOnToolBar
import java.util.concurrent.atomic.AtomicReference

/**
 * Values of navigate.special_effect that initFStyle checks; NONE (0) is also the fallback when
 * navigate or the field is null.
 */
const val SECONDFLOOR = 2
const val TRANSBG = 1
const val NONE = 0

const val SecondTag = "SecondTag"

/**
 * Padding is matched first for every effect value, including none; fragments whose parent is
 * IHammerNavigate4LBS get nothing more.
 */
fun HqySBFragment.initFStyle(topLayerRefreshLayout: XSmartRefreshLayout, header: View?) {
    navPaddingTopMatch()

    if (parentFragment is IHammerNavigate4LBS) {
        return
    }

    // Only 1 and 2 lead to any setup; 0, a null navigate and any other number leave the layout as
    // padded.
    val spe_effect = navigate?.special_effect ?: 0
    if (spe_effect == TRANSBG || spe_effect == SECONDFLOOR) {
        // For both effects a SecondNav root hides its tab bar bottom divider and the list content
        // gets a white background.
        rootFragment?.let {root->
            if (root is SecondNav){
                root.setTableBottomDivideVisible(false)
            }
        }

        topLayerRefreshLayout.refreshContent?.view?.let {
            it.setBackgroundColor(Color.WHITE)
        }
        topLayerRefreshLayout.name = "上层刷新"

        when(spe_effect){
            SECONDFLOOR -> initSecondFloor(topLayerRefreshLayout)
            TRANSBG -> initSouHuStyle(topLayerRefreshLayout, header)
        }
    }
}




/**
 * After the first inflate the ViewStub leaves the hierarchy, so a repeated lookup of its id
 * returns null and the let block is skipped rather than inflating twice.
 */
fun HqySBFragment.initSecondFloor(topLayerRefreshLayout: XSmartRefreshLayout) {
    (mRootView?.findViewById<ViewStub>(R.id.secondFloorStub))?.let {
        it.layoutResource = R.layout._fhssecondfloorlevel
        it.inflate()
    }

    val secondFloorRefresh = AtomicReference<XSmartRefreshLayout?>(mRootView.findViewById<XSmartRefreshLayout>(R.id.secondFloorRefresh))
    secondFloorRefresh.get()?.visibility = View.INVISIBLE
    secondFloorRefresh.get()?.name = "下层刷新"
    val secondFloorRecyclerView =
        AtomicReference<RecyclerView?>(mRootView.findViewById<RecyclerView>(R.id.secondFloorRecyclerView))
    // The second-floor list gets a top padding of the status bar height so its first row starts
    // below the status bar.
    secondFloorRecyclerView.get()?.let {
        it.setPaddingRelative(
            it.paddingStart,
            ViewUtils.getStatusBarHeight(topLayerRefreshLayout.context.resources),
            it.paddingEnd,
            it.paddingBottom
        )
    }



    //下层 toolbar
    val mToolbar = AtomicReference<HqySbToolBar?>(toolbar)
    val mCurrentRootView = AtomicReference<View?>(mRootView)
    val top_back_ground = AtomicReference<ImageView?>(top_back_ground)

    // With a SecondNav root, its toolbar, root view and background image replace this fragment's
    // own, so the listeners act on the outer navigation's views; otherwise the fragment's own
    // views are kept.
    rootFragment?.let {
        if (it is SecondNav) {
            mToolbar.set(it.toolbar)
            mCurrentRootView.set(it.mRootView)
            top_back_ground.set(it.top_back_ground)
        }
    }

    //上下层之间数据同步
    val specialEffectDataUtils = AtomicReference<SpecialEffectDataUtils?>(SpecialEffectDataUtils(secondFloorRecyclerView.get(), nid))
    specialEffectDataUtils.get()?.setCatalog(fragmentArguments?.getParcelable<CatalogItem?>("catalog"))

    val twoLevelHeader = XTwoLevelHeader(topLayerRefreshLayout.context)
    twoLevelHeader.setFloorRage(1.25f)

    // The SmartRefresh two-level listener runs once the pull passes the floor threshold; returning
    // true lets the header open the second floor.
    twoLevelHeader.setOnTwoLevelListener(object : OnTwoLevelListener {
        override fun onTwoLevel(refreshLayout: RefreshLayout): Boolean {
            Log.w(SecondTag, "onTwoLevel")
            val secondFloorIconLayer =
                twoLevelHeader.view.findViewById<View>(R.id.secondFloorIconLayer)
            // The click listener is replaced on every open, so the icon layer holds one listener;
            // a tap closes the floor and moves the lower layer's spinner back to 0.
            secondFloorIconLayer.setOnClickListener {
                twoLevelHeader.finishTwoLevel()
                secondFloorRefresh.get()?.moveSpinnerInfinitely(0f)
            }
            rootFragment?.let {
                if (it is SecondNav) {
                    // Horizontal paging of the SecondNav pager is turned off while the floor is
                    // open.
                    it.viewPager?.allowLeftRightTouch = false
                }
            }
            secondFloorRefresh.get()?.touchEnable = true

            // floorPullListener is a single top-level variable, so whichever fragment set it last
            // receives the callback; null means no callback.
            floorPullListener?.startTwoLevel(topLayerRefreshLayout)

            if (haveFloat()){
                setFloatWinVisible(View.GONE)
            }
            return true
        }
    })
    twoLevelHeader.setRefreshHeader(XTwoLevelHeader.SecondFloorHeader(topLayerRefreshLayout.getContext()))
    topLayerRefreshLayout.setRefreshHeader(twoLevelHeader)
    topLayerRefreshLayout.setOnMultiPurposeListener(SecondFloorTopLayerListener(this
        ,topLayerRefreshLayout,mToolbar,top_back_ground,secondFloorRefresh,mCurrentRootView,specialEffectDataUtils,secondFloorRecyclerView))
    // On the lower layer only load-more stays on, so pulling up its footer is the only gesture it
    // reacts to.
    secondFloorRefresh.get()?.apply {
        setEnableRefresh(false)
        setEnableOverScrollBounce(false)
        setEnableAutoLoadMore(false)
        setEnableOverScrollDrag(false)
        setEnableLoadMore(true)
        val mFooter = XTwoLevelFooter(topLayerRefreshLayout.getContext())
        setRefreshFooter(mFooter)
        // The delay lets both layouts be measured before drag rates are taken from their sizes;
        // e.g. a 2000 px layout with a 100 px header gives a header max drag rate of 20.
        postDelayed({
            // Marking no more data keeps the footer from ever starting a real load.
            finishLoadMoreWithNoMoreData()
            topLayerRefreshLayout.setHeaderMaxDragRate((topLayerRefreshLayout.measuredHeight / topLayerRefreshLayout.headerHeight).toFloat())
            setFooterMaxDragRate((measuredHeight / mFooter.measuredHeight).toFloat())
        }, 2000)

        setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
            // Holds the last drag percent seen while the finger is down, because release and state
            // callbacks do not pass it; the onFooterMoving parameter shadows it, hence
            // this.percent.
            var percent = 0f

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
                finishLoadMoreWithNoMoreData()
            }

            override fun onFooterMoving(
                footer: RefreshFooter?,
                isDragging: Boolean,
                percent: Float,
                offset: Int,
                footerHeight: Int,
                maxDragHeight: Int
            ) {
                super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight)
                Log.w(SecondTag, "footer moving  isDragging:$isDragging  percent:$percent offset:$offset footerHeight:$footerHeight maxDragHeight:$maxDragHeight")
                if (isDragging) {
                    this.percent = percent
                    // Once the footer is pulled past its own height, the upper layer follows the
                    // finger; e.g. measuredHeight 1800, footerHeight 200, offset 500 puts it at
                    // 1500.
                    if (offset > footerHeight) {
                        topLayerRefreshLayout.moveSpinnerInfinitely(((topLayerRefreshLayout.measuredHeight + footerHeight) - offset).toFloat())
                    }
                }
            }

            // Release and the PullUpToLoad to None state change both call finish, so the decision
            // is taken whichever of the two arrives.
            override fun onFooterReleased(footer: RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
                super.onFooterReleased(footer, footerHeight, maxDragHeight)
                finish()
            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                super.onStateChanged(refreshLayout, oldState, newState)
                if (oldState == RefreshState.PullUpToLoad && newState == RefreshState.None) {
                    finish()
                }
            }

            fun finish() {
                finishLoadMoreWithNoMoreData()
                // A pull beyond 1.5 footer heights closes the floor and resets the lower spinner;
                // a shorter one, e.g. 1.2, moves the upper layer back to its full measured height
                // and leaves the floor open.
                if (this.percent > 1.5) {
                    twoLevelHeader.finishTwoLevel()
                    moveSpinnerInfinitely(0f)
                } else {
                    topLayerRefreshLayout.moveSpinnerInfinitely(topLayerRefreshLayout.measuredHeight.toFloat())
                }
                // Reset so a later call without a new drag takes the else branch.
                this.percent = 0f
            }
        })
    }
}

/**
 * Same ViewStub as initSecondFloor but with another layout; the lower layer sits behind a
 * transparent list and the image height is driven by the upper layer's listener.
 */
fun HqySBFragment.initSouHuStyle(topLayerRefreshLayout: XSmartRefreshLayout, header: View?) {
    topLayerRefreshLayout.fuck = true
    (mRootView?.findViewById<ViewStub>(R.id.secondFloorStub))?.let {
        it.layoutResource = R.layout._fhnaveffect_souhu
        it.inflate()
    }


    val secondFloorRefresh = AtomicReference<XSmartRefreshLayout?>(mRootView.findViewById<XSmartRefreshLayout>(R.id.secondFloorRefresh))
    secondFloorRefresh.get()?.name = "下层刷新"

    val specialDataUtils = SoHuSpecialDataUtils(
        secondFloorRefresh.get(),
        header,
        navigate?.special_effect_icon ?: null,
        nid
    )
    specialDataUtils.setCatalog(fragmentArguments?.getParcelable<CatalogItem?>("catalog"))

    val secondFloorImage = AtomicReference<ImageView?>(mRootView?.findViewById<ImageView?>(R.id.secondFloorImage))

    // Both holders are shared by the footer listener and the delayed drag-rate task, so an update
    // from one is seen by the other.
    val isFloorOpened = AtomicReference<Boolean>(false)     //二楼展开状态
    val scrollOffSet = AtomicReference<Int>(0)          //上层滚动状态

    // Starts at the action bar height and is replaced by setSecondFloorImageDefaultHeight at first
    // draw; 0 when there is no activity.
    val defaultSecondFloorImageHeight = AtomicReference<Int>(activity?.resources?.getDimensionPixelOffset(R.dimen.top_action_bar_height) ?: 0)


    //二层刷新使用的到了 toolbar  下层的table_layout 做二层刷新
    val mToolbar = AtomicReference<HqySbToolBar?>(toolbar)
    val mCurrentRootView = AtomicReference<View?>(mRootView)
    var currentItemIndex: Int = -1
    var top_back_ground: ImageView? = top_back_ground
    rootFragment?.let {
        if (it is SecondNav) {
            mToolbar.set(it.toolbar)
            mCurrentRootView.set(it.mRootView)
            currentItemIndex = it.getCurrentItemIndex()
            top_back_ground = it.top_back_ground
        }
    }


    var tableLayout: View? = null

    // Toolbar and tab layout are made transparent so the image behind them shows through.
    mToolbar.get()?.setBackgroundColor(Color.TRANSPARENT)
    tableLayout = mCurrentRootView.get()?.findViewById<View?>(R.id.table_layout)
    tableLayout?.setBackgroundColor(Color.TRANSPARENT)

    secondFloorRefresh.get()?.alpha = 1f

    val refreshContentView = AtomicReference<View?>(topLayerRefreshLayout.refreshContent.view)
    // The upper layer must have a content view or !! throws; only AbsListView and RecyclerView get
    // a scroll listener, and other view types only get the gradient.
    refreshContentView.get()!!.let{
        it.setBackgroundResource(R.drawable.listview_gradient)
        if (it is AbsListView){
            it.setOnScrollListener(SouHuListScrollListener(secondFloorRefresh,refreshContentView))
        }else if (it is RecyclerView){
            it.addOnScrollListener(SouHuRecyclerScrollListener(secondFloorRefresh))
        }
    }


    val setSecondFloorImageHeight = SecondFloorImageHeightSetter(this, secondFloorImage)

    // Default image height is outer tab height plus parent toolbar height plus status bar; e.g.
    // tabs 120, action bar 150, status bar 60 gives 330, a non-SecondNav root gives 0+150+60=210,
    // and a parent with showToolBar false drops the 150.
    fun setSecondFloorImageDefaultHeight() {
        val actionBarHeight =
            activity?.resources?.getDimensionPixelOffset(R.dimen.top_action_bar_height) ?: 0
        // tableLayout 可能还未测量出高度
        val table_layout_height = mCurrentRootView.get()?.findViewById<View>(R.id.table_layout)?.measuredHeight ?: actionBarHeight

        var outTopActionBarHeight = table_layout_height
        if (rootFragment !is SecondNav) {
            outTopActionBarHeight = 0
        }

        var parentNeedActionBarHeight = actionBarHeight

        if (rootFragment is SecondNav) {
            parentFragment?.let {
                if (it is HqySBFragment) {
                    if (!it.showToolBar) {
                        parentNeedActionBarHeight = 0
                    }
                    it.navigate?.let {
                        if (it.secondNavOnToolBar()) {
                            outTopActionBarHeight = 0
                        }
                    }
                }
            }
        }
        defaultSecondFloorImageHeight.set(
            (outTopActionBarHeight + parentNeedActionBarHeight + ViewUtils.getStatusBarHeight(
                topLayerRefreshLayout.context.resources)
            )
        )


        val outTopActionBarHeightMax =
            activity?.resources?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height) ?: 0

        realyContentView?.setBackgroundColor(Color.TRANSPARENT)
        // The image starts at the default plus out_top_action_bar_height, its largest size.
        setSecondFloorImageHeight.invoke((defaultSecondFloorImageHeight.get() ?: 0) + outTopActionBarHeightMax) // 初始化为最大高度
    }

    // The listener removes itself before running, so the default height is computed once, at the
    // first draw after measuring; secondFloorImage was non-null when it was registered.
    val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            secondFloorImage.get()!!.viewTreeObserver.removeOnPreDrawListener(this)
            setSecondFloorImageDefaultHeight()
            return true
        }
    }

    secondFloorImage.get()?.viewTreeObserver?.let {
        it.addOnPreDrawListener(preDrawListener)
    }

    val twoLevelHeader = TwoLevelHeader(topLayerRefreshLayout.context)
    twoLevelHeader.setFloorRage(1.25f)
    twoLevelHeader.setOnTwoLevelListener(
        SecondFloorOpenListener(this,secondFloorRefresh,topLayerRefreshLayout)
    )

    val souHuSource = BasicStyleHeader(topLayerRefreshLayout.context)
    souHuSource.setBackgroundColor(Color.TRANSPARENT)
    twoLevelHeader.setRefreshHeader(souHuSource)
    topLayerRefreshLayout.setRefreshHeader(twoLevelHeader)
    // The upper layer's listener resizes the image between the default and default plus
    // out_top_action_bar_height, and shares the floor-open flag with the footer listener.
    topLayerRefreshLayout.setOnMultiPurposeListener(SouHuTopLayerListener(
        this,topLayerRefreshLayout,setSecondFloorImageHeight,defaultSecondFloorImageHeight
        , activity?.resources?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height) ?: 0
        ,mToolbar,mCurrentRootView,specialDataUtils,isFloorOpened,secondFloorRefresh))

    secondFloorRefresh.get()?.let {
        it.apply {
            setEnableRefresh(false)
            setEnableOverScrollBounce(false)
            setEnableAutoLoadMore(false)
            setEnableOverScrollDrag(false)
            setEnableLoadMore(true)
            // The footer does not translate the list content, so only the footer and the upper
            // layer move.
            setEnableFooterTranslationContent(false)
            val mFooter = XTrans2Footer(topLayerRefreshLayout.context)
            setRefreshFooter(mFooter)
            // The delayed task and the footer listener share scrollOffSet, isFloorOpened and the
            // header, so either can read the other's updates and close the floor.
            postDelayed(HeaderDragRateTask(it,topLayerRefreshLayout,scrollOffSet,isFloorOpened,twoLevelHeader), 2000)
            viewTreeObserver.addOnPreDrawListener(FooterDragRatePreDrawListener(it))
            setOnMultiPurposeListener(SouHuFooterListener(it ,topLayerRefreshLayout,scrollOffSet,isFloorOpened,twoLevelHeader))
        }
    }
}

/**
 * One process-wide slot shared by every fragment using this file.
 */
var floorPullListener: Fuck21SecondFloorPullListener? = null

/**
 * 按状态栏、toolbar 与 tab 的高度设置内容区的顶部内边距
 */
fun HqySBFragment.navPaddingTopMatch() {

    if (parentFragment is IHammerNavigate4LBS) {
        return
    }

    // Only a SecondNav root gets padding; other roots at most get a transparent background.
    if (rootFragment is SecondNav) {
        val tableLayoutH = (rootFragment as SecondNav).getTableLayoutHeight()
        val mRootView = realyContentView
        mRootView?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            val toolBarHeight = (rootFragment as SecondNav).getToolbarLayoutHeight()
            if (toolBarHeight == 0) {
                // toolbar 尚未测量，绘制前再重新计算
                (rootFragment as SecondNav).toolbar?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // If the toolbar is still unmeasured, this call registers a fresh listener
                        // before the current one is removed, so the retry repeats each frame until
                        // a height appears.
                        navPaddingTopMatch()
                        (rootFragment as SecondNav).toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                        return true
                    }
                })
                return
            }
            // Toolbar plus tab heights; the status bar is added only on API 19 and above.
            val mToolBarHeight = toolBarHeight + tableLayoutH
            val spe_effect = navigate?.special_effect ?: 0
            val outTopActionBarHeightMax = activity?.resources?.getDimensionPixelOffset(R.dimen.out_top_action_bar_height)?:0

            var statusBarHeight = 0
            if (Build.VERSION.SDK_INT >= 19) {
                statusBarHeight = ViewUtils.getStatusBarHeight(this.mRootView.context.resources)
            }
            // For the transparent-background effect (1) the padding also reserves the image's
            // extra height; e.g. 60+150+120+200=530 versus 330 otherwise.
            if (spe_effect==1){
                mRootView.setPaddingRelative(
                    mRootView.paddingStart,
                    statusBarHeight+mToolBarHeight+outTopActionBarHeightMax,
                    mRootView.paddingEnd,
                    mRootView.paddingBottom
                )
            }else{
                mRootView.setPaddingRelative(
                    mRootView.paddingStart,
                    statusBarHeight+mToolBarHeight,
                    mRootView.paddingEnd,
                    mRootView.paddingBottom
                )
            }
        }
    } else {
        // Without a SecondNav root no padding is set; the background is cleared unless
        // when_toolbar_noshow is set.
        if (!when_toolbar_noshow) {
            val mRootView = realyContentView
            mRootView?.let {
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
