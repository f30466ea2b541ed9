/*
 * Abstract base fragment that builds a navigation page shell. onCreateView reads a Navigate from
 * the creation bundle, picks the top-level or second-level layout, may inflate a toolbar from a
 * stub, and inflates the subclass content layout into a second stub. The toolbar height is often 0
 * before the first draw, so pre-draw listeners rerun the content padding and top background sizing
 * once real heights exist. choosed stores a catalog ad key and schedules an ambush trigger, and
 * the sticky showAdDialog subscriber shows an ad only when its event matches that key. A floating
 * button group can be attached to the root, and a bit set of scroller flags is pushed to
 * registered range listeners on each change.
 */
package com.pelrelia.nav2.fragment

import android.content.Context
import android.database.Observable
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import com.pelrelia.nav2.interfaces.ISecondFragment
import com.pelrelia.nav2.toolbar.HqySbToolBar
import com.pelrelia.scroller.IListItemScroller
import com.pelrelia.scroller.IScrollerRangeChangeListener
import com.pelrelia.scroller.IScrollerRangeChangeObserver
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.interactsdk.utils.InteractTAG
import com.ixnevex.model.R
import com.ixnevex.model.eventbus.event.AfpCatalogEventResult
import com.ixnevex.model.eventbus.utils.NavigateAdUtils
import com.ixnevex.model.fragment.BaseFragment
import com.ixnevex.model.fragment.INaviateState
import com.ixnevex.model.interfaces.IInteractTrigger
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.model.view.floatwin.FloatButtonGroup
import com.ixnevex.reslib.enums.Navigate
import com.ixnevex.reslib.model.NavBarBackground

import java.util.Calendar

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The content layout comes from layoutResID, which is inflated into the navigateContentView stub
 * in onCreateView; subclasses can override the open hooks for top background, content padding and
 * scroller handling.
 */
abstract class HqySBFragment : BaseFragment(), INaviateState, Handler.Callback, IListItemScroller,
        IScrollerRangeChangeObserver {

    /**
     * Root of the inflated content stub. It stays null until onCreateView runs, and also when that
     * root is not a ViewGroup. Its top padding or margin places it below the toolbar or status
     * bar.
     */
    var realyContentView: ViewGroup? = null
    /**
     * True from choosed until unChosoed.
     */
    @JvmField
    var hadChoosed: Boolean = false
    var toolBarBgContainer : ViewGroup ? = null
    var toolbar : HqySbToolBar ?= null
    /**
     * Filled from createBundle key "navigate" in onCreateView; a non-null value selects the
     * top-level layout and drives the toolbar setup.
     */
    open var navigate: Navigate? = null
    var top_back_ground :ImageView? = null
    open var nid:String? = null
    @JvmField
    var navigateIndex = 0
    /**
     * Created lazily by initFloatWin and reset to null by hideFloatWin, so the next initFloatWin
     * builds a fresh group.
     */
    @JvmField
    var floatButtonGroup: FloatButtonGroup? = null
    init {
        Log.w(TAG, this::class.java.simpleName + "init")

    }

    /**
     * Key under which saveInstanceArguments is written in onSaveInstanceState and read back in
     * onCreate.
     */
    @JvmField
    val SaveArgs = "SaveArgs"
    @JvmField
    var saveInstanceArguments: Bundle? = null
    /**
     * Set from is_top_bar > 0, but forced false for category "13".
     */
    var showToolBar = false

    /**
     * True only when a navigate exists and the toolbar is hidden. The toolbar stub is still
     * inflated in that case, and onViewCreated pushes the content down by the status bar height
     * instead.
     */
    var when_toolbar_noshow = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            saveInstanceArguments = it.getBundle(SaveArgs)
        }
    }


    /**
     * Returns 0 when the toolbar or its container is missing, or when the container has not been
     * laid out yet; callers treat 0 as "not measured" and register pre-draw retries.
     */
    fun getToolbarLayoutHeight() : Int{
        if(toolbar == null){
            Log.d(TAG,"toolbar is null ")
            return 0
        }else if(toolbar?.container == null){
            Log.d(TAG,"toolbar container is null ")
            return 0
        }else{
            return toolbar?.container?.height ?: 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tags the root with the navigate index, class name and creation time as its content
        // description.
        this.view?.contentDescription = "index:${navigateIndex}+  ${this::class.java.simpleName}${Calendar.getInstance().time}"
        // A root fragment implementing ISecondFragment gets a transparent background (color 0) so
        // its parent shows through; any other root gets white.
        if(getRootFragment() is ISecondFragment){
            mRootView?.setBackgroundColor(0)
        }else{
            mRootView?.setBackgroundColor(Color.WHITE)
        }
        top_back_ground = view.findViewById(R.id.top_back_ground)
        navigate?.let {
            it.top_background?.let {
                setTopBackground(it,view)
            }
        }

        // Hidden toolbar case: the content gets a white background and a top margin equal to the
        // status bar height, only on KitKat and later; subclasses can opt out through
        // needSetRealContentMargin.
        if(when_toolbar_noshow && needSetRealContentMargin()){
            realyContentView?.let {
                it.setBackgroundColor(Color.WHITE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // If the layout params are not MarginLayoutParams, the safe cast yields null
                    // and no margin is set.
                    val paramsLayout = (it.layoutParams as? ViewGroup.MarginLayoutParams)
                    paramsLayout?.let {pl->
                        pl.topMargin = ViewUtils.getStatusBarHeight(view.context.resources)
                        it.requestLayout()
                    }
                }
            }
        }
    }

    open fun needSetRealContentMargin() : Boolean{
        return true
    }

    /**
     * Type "1" paints a parsed solid color, and any other type loads the img URL through Glide. On
     * KitKat and later the view height is status bar plus toolbar height, e.g. 72 + 0 = 72 before
     * layout and 72 + 144 = 216 after, which is why resetTopBackGroundHeight runs again once the
     * toolbar is drawn.
     */
    open fun setTopBackground(navBarBackground: NavBarBackground,view: View){
        if(navBarBackground.type == "1"){
            try {
                // parseColor throws on a malformed color string; the catch prints it and skips the
                // sizing below.
                top_back_ground?.setBackgroundColor(Color.parseColor(navBarBackground.color))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val statusbarHeight =  ViewUtils.getStatusBarHeight(view.context.resources)
                    // Top padding equal to the status bar height keeps content clear of the status
                    // bar while the color fills behind it.
                    top_back_ground?.setPaddingRelative(0,statusbarHeight,0,0)

                    top_back_ground?.layoutParams?.height = statusbarHeight+getToolbarLayoutHeight()
                    top_back_ground?.requestLayout()
                }

            }catch (e:Exception){
                e.printStackTrace()
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val statusbarHeight =  ViewUtils.getStatusBarHeight(view.context.resources)
                top_back_ground?.layoutParams?.height = statusbarHeight+getToolbarLayoutHeight()
                top_back_ground?.requestLayout()
            }
           GlideUtils.loadUrl(navBarBackground.img,top_back_ground)
        }
    }

    /**
     * Reapplies the top background with the current toolbar height; called from the pre-draw
     * listener after the toolbar has been measured.
     */
    protected fun resetTopBackGroundHeight() {
        navigate?.let {
            it.top_background?.let {
                setTopBackground(it,mRootView)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The guard avoids double registration if onCreateView runs again on this instance;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Saved state takes precedence over fragmentArguments; if both are null, createBundle
        // keeps whatever value it already had.
        if(savedInstanceState != null){
            createBundle = savedInstanceState
        }else if(fragmentArguments != null){
            createBundle = fragmentArguments
        }
        navigate = createBundle?.getParcelable("navigate")
        var layoutId = R.layout._newnavbasefragment_secondlevel

        navigate?.let {
            showToolBar = it.is_top_bar > 0
            if ("13" == navigate?.category) {
                showToolBar = false
            }
            when_toolbar_noshow = !showToolBar
            layoutId = R.layout._newnavbasefragment_toplevel
        }

        // Inflating with a null parent means layout_* attributes on the layout's root element are
        // not applied.
        mRootView = inflater.inflate(layoutId, null) as ViewGroup

        // On a fresh instance this holds exactly when navigate is non-null, since both flags are
        // only set inside the navigate block above.
        if(showToolBar||when_toolbar_noshow){
            var viewStub = mRootView.findViewById<ViewStub>(R.id.toolbarStub)
            viewStub?.inflate()
            toolbar = mRootView?.findViewById(R.id.hqysb_toolbar)
            // The container has no height before the first layout, so a one-shot pre-draw listener
            // fixes the content padding and background height, then removes itself.
            if(getToolbarLayoutHeight() == 0 && showToolBar){
                toolbar?.let {
                    it.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener{
                        override fun onPreDraw(): Boolean {
                            setRelayContentViewPadding()
                            resetTopBackGroundHeight()
                            toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                }
            }
            // After inflation a ViewStub forwards visibility changes to the view it inflated, so
            // this hides the toolbar layout.
            if(!showToolBar){
                viewStub?.visibility = View.GONE
            }
            navigate?.let {
                // The last argument is true only when the toolbar is visible.
                toolbar?.update(it, this,!when_toolbar_noshow)
                Log.d(TAG,"MMP toolbarLayoutHeight ${getToolbarLayoutHeight()}")
            }
        }
        // Category "13" also hides the toolbar background container and the toolbar itself.
        if ("13" == navigate?.category) {
            toolBarBgContainer = mRootView?.findViewById(R.id.toolBarBgContainer)
            toolBarBgContainer?.visibility = View.GONE
            toolbar?.visibility= View.GONE
        }
        (mRootView.findViewById<ViewStub>(R.id.navigateContentView)).apply {
            // The layout resource must be set before inflate(); the inflated root replaces the
            // stub in the hierarchy.
            layoutResource = layoutResID
            val localContentView = this.inflate()
            realyContentView = localContentView as? ViewGroup
            realyContentView?.setBackgroundColor(Color.TRANSPARENT)
        }
        // Padding is needed only when the visible toolbar overlaps the content.
        if(showToolBar){
            setRelayContentViewPadding()
        }
        return mRootView
    }

    /**
     * Top padding is status bar plus toolbar container height on KitKat and later, otherwise the
     * container height alone, e.g. 72 + 144 = 216. When the height is still 0, a one-shot pre-draw
     * listener calls this again. The !! operators require the toolbar and its container to exist
     * whenever showToolBar is true.
     */
    protected open fun setRelayContentViewPadding() {
        realyContentView?.let {

            it.setBackgroundColor(Color.TRANSPARENT)
            if (getToolbarLayoutHeight() == 0 && showToolBar) {
                toolbar?.let { tb ->
                    tb.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            setRelayContentViewPadding()
                            toolbar?.viewTreeObserver?.removeOnPreDrawListener(this)
                            return true
                        }
                    })
                }

            }
            if(showToolBar){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    var statusbarHeight = ViewUtils.getStatusBarHeight(it.context.resources)
                    it.setPaddingRelative(it.paddingStart, statusbarHeight + toolbar!!.container!!.height, it.paddingEnd, it.paddingBottom)
                    Log.d(TAG, "SecondNav 2左：${it.paddingStart} 上:${it.paddingTop} 右:${it.paddingEnd} 下${it.paddingBottom}  toolbarLayoutHeight: ${getToolbarLayoutHeight()}")
                } else {
                    it.setPaddingRelative(it.paddingStart, toolbar!!.container!!.height, it.paddingEnd, it.paddingBottom)
                    Log.d(TAG, "SecondNav 1左：${it.paddingStart} 上:${it.paddingTop} 右:${it.paddingEnd} 下${it.paddingBottom}")
                }
            }
        }
    }


    /**
     * Does nothing without a live activity. The group is created once and attached to the root at
     * the bottom end: height dime_60, end margin dime_twenty, bottom margin dimen50 plus
     * dime_twenty. The new data is applied on every call, even if the group was already attached.
     */
    protected fun initFloatWin(data:JSONObject?){
        if(activity == null ){
            return
        }

        if(activity?.isDestroyed == true){
            return
        }


        if(floatButtonGroup == null){
            floatButtonGroup = FloatButtonGroup(activity!!)
        }

        if(floatButtonGroup?.parent == null) {
            var marginEnd = activity!!.resources.getDimensionPixelSize(R.dimen.dime_twenty)
            var height = activity!!.resources.getDimensionPixelSize(R.dimen.dime_60)
            var bottomBar = activity!!.resources.getDimensionPixelSize(R.dimen.dimen50)

            var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,height)
            layoutParams.alignWithParent = true
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            layoutParams.setMarginEnd(marginEnd)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin = bottomBar+marginEnd


            mRootView.addView(floatButtonGroup)
            floatButtonGroup?.layoutParams = layoutParams

        }

        floatButtonGroup?.setData(data)
    }

    /**
     * Only an attached group is detached, cleared and dropped; an unattached group is left as it
     * is.
     */
    fun hideFloatWin(){
        floatButtonGroup?.let {
            if(it.parent != null){
                    (it.parent as ViewGroup).removeView(floatButtonGroup)
                floatButtonGroup?.clear()
                floatButtonGroup = null
            }
        }
    }

    fun setFloatWinVisible(visible: Int) {
        floatButtonGroup?.visibility = visible
    }
    /**
     * True only when a group exists and it holds a componentItem.
     */
    fun haveFloat(): Boolean {
        return floatButtonGroup?.componentItem != null

    }

    /**
     * No messages are handled here; the handler is used only for the delayed runnables posted in
     * this class.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Bound to the main looper, so the posted runnables run on the UI thread.
     */
    protected var handler: Handler = Handler(Looper.getMainLooper(), this)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // The root view is detached from its parent before the base class tears the view down.
        if (mRootView?.parent != null) {
            (mRootView?.parent as ViewGroup).removeView(mRootView)
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when there are no saved arguments, so onCreate then reads back null.
        if (saveInstanceArguments != null) {
            outState.putBundle(SaveArgs, saveInstanceArguments)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Marks the page as chosen. A catalog with a positive ad position_id gets a key built from
     * catid and position_id, which becomes the current nav in NavigateAdUtils and is used to
     * request ad data. The reply reaches showAdDialog, which checks it against that same key.
     */
    override fun choosed() {
        hadChoosed = true
        val catalog = fragmentArguments.getParcelable<CatalogItem>("catalog")
        if(catalog!=null&&catalog.afpAdCatalog!=null&&catalog.afpAdCatalog.position_id>0){
            val key = catalog.catid + catalog.afpAdCatalog.position_id
            NavigateAdUtils.getInstance().setCurrentNav(key)
            NavigateAdUtils.getInstance().getAfpData(catalog, key)
            Log.w(TAG, "choosed:$catalog")
        }


        Log.w(InteractTAG.TAG,"triggerAmbushAction")
        // Computed now and captured by the delayed runnable, so the ambush decision reflects the
        // catalog at selection time.
        var haveAmbush = catalog?.ambushArrayList !=null && catalog.ambushArrayList.size > 0
        (activity as? IInteractTrigger)?.clearLastAction()
        // The last interact action is cleared now and again after 500 ms; the ambush is triggered
        // only if the catalog has a non-empty ambushArrayList and the activity implements
        // IInteractTrigger.
        handler?.postDelayed(object : Runnable{
            override fun run() {
                if(activity !=null && activity is IInteractTrigger){
                    val triggAc: IInteractTrigger? = (activity as? IInteractTrigger)
                    triggAc?.clearLastAction()
                    if(haveAmbush){
                        triggAc?.triggerAmbushAction(fragmentArguments)
                    }
                }
            }
        },500)

    }

    override fun unChosoed() {
        Log.w(TAG, "unChosoed")
        hadChoosed = false
    }

    /**
     * 监听广告事件，弹广告对话框
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showAdDialog(result: AfpCatalogEventResult) {
        // Because the subscription is sticky, an ad result posted before registration is still
        // delivered here. The dialog shows only when this page's key equals both the current nav
        // and the event type, the nav has not shown one yet, and results are non-empty. Any
        // exception, including a null catalog hitting !!, is caught and printed.
        try {
            val catalog = fragmentArguments.getParcelable<CatalogItem>("catalog")
            val key = catalog!!.catid + catalog.afpAdCatalog.position_id
            val current: String = NavigateAdUtils.getInstance().current
            val isEmpty = !(result.data.adResults != null && result.data.adResults.size > 0)
            if (key == current && current == result.type) {
                if (!NavigateAdUtils.getInstance().hasShowed(current) && !isEmpty) {
                    try {
                        val show = Runnable {
                            NavigateAdUtils.getInstance().showAdDialog(activity, result)
                            // Recording the nav as shown stops a re-delivered sticky event from
                            // opening the dialog again.
                            NavigateAdUtils.getInstance().addShowedNav(current)
                        }
                        if (activity != null) {
                            show.run()
                        } else {
                            handler?.postDelayed(show, 500)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the view's top padding to the top_action_bar_height dimension, plus the status bar
     * height on KitKat and later.
     */
    fun fuckFit(it:View){
        val actionBarHeight = it.context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusbarHeight = ViewUtils.getStatusBarHeight(it.context.resources)
            it.setPaddingRelative(it.paddingStart,statusbarHeight+actionBarHeight,it.paddingEnd,it.paddingBottom)
        }else{
            it.setPaddingRelative(it.paddingStart,actionBarHeight,it.paddingEnd,it.paddingBottom)
        }
    }

    /**
     * ListItem滑动、嵌套滑动
     */
    @JvmField
    val scrollRangeChangeObservable = ScrollRangeChangeObservable()

    /**
     * Bit set shared with every registered listener; each change pushes the whole value.
     */
    private var scrollerFlags:Int = 0

    /**
     * Replaces every bit with flag, since "and 0" clears the old value, and notifies only on
     * change, e.g. flags 0b101 set to 0b010 become 0b010.
     */
    protected fun setScrollerFlag(flag: Int) {
        if (scrollerFlags == flag) {
            return
        }
        scrollerFlags = (scrollerFlags and 0) or flag
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * Returns without notifying when hasScrollerFlag already reports the flag, e.g. flags 0b01
     * with flag 0b10 become 0b11 and listeners are notified.
     */
    protected fun addScrollerFlag(flag: Int) {
        if (hasScrollerFlag(flag)) {
            return
        }
        scrollerFlags = scrollerFlags or flag
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    /**
     * Clears the bits in flag and notifies only if that changed something, e.g. 0b11 minus 0b01
     * gives 0b10.
     */
    protected fun removeScrollerFlag(flag: Int) {
        val newFlags = scrollerFlags and flag.inv()
        if (newFlags == scrollerFlags) {
            return
        }
        scrollerFlags = newFlags
        scrollRangeChangeObservable.notifyScrollRangeChange()
    }

    protected fun hasScrollerFlag(flag: Int): Boolean {
        // Kotlin's infix "and" binds tighter than "!=", so this tests (scrollerFlags and flag) !=
        // 0, which is true when any bit of flag is set.
        return scrollerFlags and flag != 0
    }

    override fun handleScroller(): Boolean {
        return false
    }

    /**
     * Subclasses change scroll handling by overriding handleScroller; by default dispatch reports
     * it unhandled.
     */
    override fun dispatchScroller(): Boolean {
        return handleScroller()
    }

    /**
     * A null listener throws. After registering, the listener immediately gets the current flags
     * so it starts in sync, and it gets that call even when it was already registered.
     */
    override fun registerScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        if (listener == null) {
            throw RuntimeException("not allow register a null object into ScrollRangeChangeObservable")
        }
        scrollRangeChangeObservable.registerObserver(listener)
        listener.onScrollRangeChange(scrollerFlags)
    }

    override fun unregisterScrollerRangeChangeListener(listener: IScrollerRangeChangeListener?) {
        // Null or unknown listeners are ignored by the observable's override.
        scrollRangeChangeObservable.unregisterObserver(listener)
    }

    /**
     * Inner class, so notifications read the outer fragment's current scrollerFlags. The base
     * android.database.Observable throws on a null or duplicate registration and on an unknown
     * unregistration; the overrides below turn those cases into silent no-ops.
     */
    inner class ScrollRangeChangeObservable : Observable<IScrollerRangeChangeListener>() {
        fun notifyScrollRangeChange() {
            for (observer in mObservers) {
                observer.onScrollRangeChange(scrollerFlags)
            }
        }

        override fun unregisterObserver(observer: IScrollerRangeChangeListener?) {
            if (observer == null || !mObservers.contains(observer)) {
                return
            }
            super.unregisterObserver(observer)
        }

        override fun registerObserver(observer: IScrollerRangeChangeListener?) {
            if (observer == null || mObservers.contains(observer)) {
                return
            }
            super.registerObserver(observer)
        }
    }
}
