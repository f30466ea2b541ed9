/*
 * Loads an author's menu and turns it into the author detail screen's navigation: a pager with one
 * tab per top-menu entry, dropdown popups for entries with children, and type-based dispatch when
 * an entry is chosen. A fetched AuthorMenuResult feeds showTabLayoutMenu, which fills the
 * activity's frags list and a title list that the pager adapter and the tab navigator both read.
 * Popups are kept in the activity's popMenuMap, keyed by the view they drop from, and share the
 * menuPopBg view as a backdrop. showAuthorMenuPop either calls menuItemClickCall directly or shows
 * a popup whose rows call it.
 */
package com.lanmelor.details

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat

import com.androidkun.xtablayout.XTabLayout
import com.pelrelia.app.user.utils.RxUtils
import com.dralania.activity.PoliticsListActivity
import com.dralania.controller.PoliticsListController
import com.dralania.fragment.PoliticsListFragment
import com.ixnevex.model.news.ArticleItem
import com.ixnevex.model.news.CatalogItem
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.newsmodule.utils.NewsItemClickUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.util.DataInvokeUtil
import com.ixnevex.reslib.util.setTextViewFont
import com.lanmelor.activity.ZiMenTiMenuItemActivity
import com.lanmelor.details.been.menu.AuthorMenuItem
import com.lanmelor.details.been.menu.AuthorMenuResult
import com.lanmelor.fragment.LanmeLorMenuItemFragment

import java.util.concurrent.atomic.AtomicReference

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Requests the menu for author_id. The response passes first through the fastJSON transformer,
 * which parses it into AuthorMenuResult, and then through the scheduler transformer, before the
 * result handler (built on this activity) or the error logger receives it.
 */
fun MediaAuthorDetailActivity.getAuthorMenu(){
    val error: (Throwable) -> Unit = AuthorMenuErrorLogger
    val result: (AuthorMenuResult) -> Unit = AuthorMenuResultHandler(this)
    DataInvokeUtil.getLanmeLorApi().getAuthorMenu(author_id)
            .compose(TransUtils.fastJSonTransform(AuthorMenuResult::class.java))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(result, error)
}


/**
 * Does nothing when data, meta or top_menu is null. Each top-menu entry adds one fragment and one
 * title in the same order, so page i and title i match only if frags starts empty.
 */
fun MediaAuthorDetailActivity.showTabLayoutMenu(result: AuthorMenuResult){
    val topMenu = result.data?.meta?.top_menu
    topMenu?.let {
        // The AtomicReference holds the title list that the pager adapter and the navigator
        // adapter below both read through get().
        val stringList = AtomicReference<MutableList<String>?>(ArrayList())
        val tabPagerAdapter = AuthorMenuPagerAdapter(stringList, supportFragmentManager, this)
        it.forEach {
            // Only type 2 gets the politics list fragment. Every other type, including unknown
            // ones, gets a menu item fragment.
            val frag = if (it.type != 2) {
                LanmeLorMenuItemFragment.newInstance(it, author_id)
            } else {
                PoliticsListFragment.newInstance(author_id,
                        numberInfo?.userName,
                        false,
                        PoliticsListController())
            }
            PoliticsListFragment()
            frags.add(frag)
            stringList.get()!!.add(it.name)
        }
        viewPager?.adapter = tabPagerAdapter
        // Keeps two pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 2

        val commonNavigator = CommonNavigator(this)
        commonNavigator.setSkimOver(true)
        commonNavigator.setAdapter(object :CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return stringList.get()!!.size
            }

            // Each title gets dimen3 horizontal padding, dimen16 text measured in pixels, and the
            // configured normal color.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                setTextViewFont(colorTransitionPagerTitleView)
                colorTransitionPagerTitleView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.dimen3),
                        0,
                        resources.getDimensionPixelOffset(R.dimen.dimen3),
                        0)
                var normalColor = context.resources.getColor(R.color.zimeit2_tab_title_color)
                // If the server's main color is exactly white, the selected color comes from
                // navigate_show_selected_color instead. Color.parseColor throws if that string
                // cannot be parsed.
                var slectedColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
                if (slectedColor == Color.WHITE) {
                    slectedColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_color)
                }
                colorTransitionPagerTitleView.setNormalColor(normalColor)
                colorTransitionPagerTitleView.setSelectedColor(slectedColor)
                colorTransitionPagerTitleView.setText(stringList.get()!![index])
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.dimen16))
                // Tapping a title smooth-scrolls the pager to that page. ViewPagerHelper.bind at
                // the end keeps the strip in step when the user swipes.
                colorTransitionPagerTitleView.setOnClickListener { viewPager?.setCurrentItem(index,true) }
                return colorTransitionPagerTitleView
            }

            // The underline is a fixed dimen44 wide and dimen1 high. It uses the same
            // white-fallback rule as the selected title, so the line and the selected text share
            // one color.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                indicator.lineHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1).toFloat()
                indicator.lineWidth = context.resources.getDimensionPixelOffset(R.dimen.dimen44).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)

                var color = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
                if (color == Color.WHITE) {
                    color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_color)
                }
                indicator.setColors(color)
                return indicator
            }
        })
        mTabLayout?.setNavigator(commonNavigator)
        val titleContainer = commonNavigator.titleContainer
        // Dividers appear only between titles. The drawable is an ALPHA_8 bitmap, dimen20 wide and
        // 1 px high, so it acts as a gap: four titles get three gaps.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val padding = resources.getDimensionPixelOffset(R.dimen.dimen20)
        titleContainer.dividerDrawable = BitmapDrawable(resources, Bitmap.createBitmap(padding, 1, Bitmap.Config.ALPHA_8))
        var layoutParam = titleContainer.parent as FrameLayout
        val layoutParams = layoutParam.layoutParams as FrameLayout.LayoutParams
        // The strip starts out centered. The pre-draw check below may switch it to start
        // alignment.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL

        // Titles are centered; once laid out wider than the screen, align them to the start instead
        titleContainer.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
            override fun onPreDraw(): Boolean {
                // Reads the navigator's private mPositionDataList by reflection. Its last entry's
                // mRight is the right edge of the final title. For example, with a screen 1080 px
                // wide and mRight at 1200, gravity becomes START. A missing field throws
                // NoSuchFieldException, which is not caught here.
                var f = CommonNavigator::class.java.getDeclaredField("mPositionDataList")
                f.setAccessible(true)
                val list = f.get(commonNavigator) as List<PositionData>
                val context = commonNavigator.getContext()
                val resources = context.getResources()
                val screenWidth = resources.getDisplayMetrics().widthPixels
                if (list.isNotEmpty()){
                    val lastDescr = list.last()
                    if (lastDescr.mRight > screenWidth){
                        val layoutParent = titleContainer.parent as FrameLayout
                        val lWrapper = layoutParent.layoutParams as FrameLayout.LayoutParams
                        lWrapper.gravity = Gravity.START
                        layoutParent.requestLayout()
                    }
                }
                // The listener removes itself, so the check runs on the first pre-draw only. If
                // the position list is still empty then, the strip stays centered. Returning true
                // lets that frame draw.
                titleContainer.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }

        })
        ViewPagerHelper.bind(mTabLayout, viewPager)
    }
}

// Makes every tab title single-line and applies the given start/end padding to each tab view
fun reflexTabLayoutItemPadding(tabLayout: XTabLayout, start: Int, end: Int) {
    // Removes itself first, so the adjustment runs once, on the first pre-draw after registration.
    tabLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            tabLayout!!.viewTreeObserver.removeOnPreDrawListener(this)
            try {
                // Assumes the first child is the LinearLayout of tab views. Only the two
                // reflection exceptions are caught and printed. Tabs handled before a failure keep
                // their changes.
                val slidingTabStrip = tabLayout!!.getChildAt(0) as LinearLayout
                val count = slidingTabStrip.childCount
                for (j in 0 until count) {
                    val tabAt = slidingTabStrip.getChildAt(j)
                    val mTextViewField = tabAt.javaClass.getDeclaredField("mTextView")
                    mTextViewField.isAccessible = true
                    val mTextView = mTextViewField.get(tabAt) as TextView
                    mTextView.maxLines = 1
                    tabAt.setPaddingRelative(start, 0, end, 0)
                }
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            return true
        }
    })
}

/**
 * An item whose children list is non-null but empty acts at once: it dispatches and dismisses
 * every open popup. Otherwise a popup is created or reused for relativeView and then toggled.
 */
fun MediaAuthorDetailActivity.showAuthorMenuPop(relativeView: View,menuItem: AuthorMenuItem){
    if (menuItem.children != null && menuItem.children!!.isEmpty()){
        menuItemClickCall(menuItem)
        popMenuMap.forEach({
            val view = it.key
            val pop = it.value
            if (pop.isShowing) pop.dismiss()
        })
        return
    }
    var pop: PopupWindow?
    if (popMenuMap[relativeView] != null) pop = popMenuMap[relativeView] else{
        // Runs only the first time this anchor is used. The rows come from this call's menuItem
        // children, and later calls with the same anchor reuse them even if menuItem differs.
        val listContainer = ListView(this).apply {
            setBackgroundResource(R.drawable.fuck_media_popbg)
            setPaddingRelative(this@showAuthorMenuPop.resources.getDimensionPixelSize(R.dimen.dimen10),0,this@showAuthorMenuPop.resources.getDimensionPixelSize(R.dimen.dimen10),0)
        }
        val adapter = ArrayAdapter(this , R.layout.media_fk_popmenu_item ,android.R.id.text1 ,
                menuItem.children.map {
                    // Row labels are shortened by sliceChar.
                    sliceChar(it.name)
                })
        listContainer.adapter = adapter

        listContainer.setDividerHeight(1)
        listContainer.setDivider(ContextCompat.getDrawable(this, R.drawable.fuck_media_menu_itemdivider))
        // Height is rows × dimen34 plus one divider between each pair of rows. For example, 3
        // children with dimen34 = 34 px give 3×34 + 2×1 = 104 px.
        val listHeight =  adapter.count * resources.getDimensionPixelOffset(R.dimen.dimen34) + (adapter.count - 1) * listContainer.dividerHeight
        listContainer.minimumHeight = listHeight

        // The popup is dimen110 wide with a fully transparent background. With outside touches
        // off, it closes on a row tap, a second tap on its anchor, or a tap on menuPopBg.
        pop = PopupWindow(listContainer, resources.getDimensionPixelOffset(R.dimen.dimen110), listHeight).apply {
            // Every popup hides the shared menuPopBg when it closes.
            setOnDismissListener {
                Log.w("FUCK", "dismiss")
                findViewById<View>(R.id.menuPopBg)
                        .visibility = View.GONE
            }
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = false
            isTouchable = true
        }
        popMenuMap[relativeView] = pop
        // The shared background view dismisses every popup that is showing.
        findViewById<View>(R.id.menuPopBg).setOnClickListener {
            popMenuMap.forEach { if (it.value.isShowing) it.value.dismiss() }
        }
        listContainer.setOnItemClickListener { adapterView, view, position, l ->
            pop!!.dismiss()
            this@showAuthorMenuPop.menuItemClickCall(menuItem.children[position])
        }
    }
    // A second tap on an anchor whose popup is open closes all popups instead of reopening this
    // one.
    if (pop != null && pop.isShowing) {
        popMenuMap.forEach({
            val view = it.key
            val pop = it.value
            if (pop.isShowing) pop.dismiss()
        })
    } else {
        // The backdrop is shown before the popup. The x offset centers the popup under its anchor:
        // an anchor measured at 300 px with a 200 px popup gives (300−200)/2 = 50.
        findViewById<View>(R.id.menuPopBg).visibility = View.VISIBLE
        pop!!.run {
            PopupWindowCompat.showAsDropDown(this,
                    relativeView,
                    (relativeView.measuredWidth - width) /2,
                    0 , Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }
}

/**
 * Type 1 opens ZiMenTiMenuItemActivity with the item and author_id as extras. Type 2 opens the
 * politics list, titled with numberInfo's userName or, if null, the item name. Type 3 opens the
 * item's link as a type-4 article. Any other type does nothing.
 */
fun MediaAuthorDetailActivity.menuItemClickCall(menuItem: AuthorMenuItem){
    when(menuItem.type){
        1 -> startActivity(Intent(this, ZiMenTiMenuItemActivity::class.java)
                .apply {
                    putExtra("data",menuItem)
                    putExtra("user_id", author_id)
                })
        2 -> { //时政直播
            Log.w("FUCK","no action")
            PoliticsListActivity.startActivity(this,
                    numberInfo?.userName ?: menuItem.name,
                    author_id,
                    numberInfo?.userName ?: menuItem.name,false, PoliticsListController())
        }
        3 -> {
            val articleItem = ArticleItem().apply {
                type = 4
                url = menuItem.link
                title = menuItem.name
            }
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, articleItem, CatalogItem())
        }
    }
}

/**
 * Keeps at most four characters and appends "..." when cut: "ABCDEF" becomes "ABCD...", while
 * "ABCD" is returned unchanged.
 */
fun sliceChar(charSequence: String) : CharSequence{
    if (charSequence.length > 4){
        return charSequence.subSequence(0,4).toString() + "..."
    }else{
        return charSequence
    }
}
