/*
 * Builds top-bar views from TopBarItem settings: generateView matches an item's type string to an
 * enum constant and hands the item to one of the generate* builders, which style the new view from
 * the item's content, font_color, style or logo. Remote images are loaded through GlideUtils with
 * listeners that update the view once loading finishes. User icons track themselves in the shared
 * circleImageViews list, so the login-state functions can update icons that were built earlier.
 * Small helpers supply layout params, type checks, an activity launcher that takes a class name,
 * and a display density.
 */
package com.pelrelia.nav2

import android.content.Intent
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.nav2.utils.DateUtils
import com.pelrelia.view.VerticalTextview
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.assembly.util.Utility
import com.ixnevex.model.R
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.DefaultBgUtil
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.TopBarControlType
import com.ixnevex.reslib.model.TopBarItem
import com.ixnevex.reslib.util.setTextViewFont
import com.ixnevex.reslib.view.plugin.WeatherView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * 生成textview
 */
fun TopBarItem.generateTextView(context: Context): View? {
    return TextView(context).apply {
        setTextViewFont(this)
        id = View.generateViewId()
        gravity = Gravity.CENTER
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to keep it
        // from being scaled a second time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimension(R.dimen.home_title_bar_textsize)
        )
        text = content

        try {
            // parseColor throws on a missing or malformed font_color, and the catch then falls
            // back to the title color from DefaultBgUtil.
            setTextColor(Color.parseColor(font_color))
        } catch (e: Exception) {
            setTextColor(DefaultBgUtil.getFuckTitleColor(context))
        }
    }
}


/**
 * 生成日期
 */
fun TopBarItem.generateDateView(context: Context): View? {
    // Only styles 2 and 3 yield a view; for any other style the date text is still built and
    // colored, but null is returned.
    var view: View? = null
    val dateTextView = TextView(context).apply {
        setTextViewFont(this)
        val date = Date()
        // The pattern gives the two-digit month and the two-digit day, separated by a slash.
        text = SimpleDateFormat("MM/dd").format(date)
    }
    if (2 == style) {
        dateTextView.let {
            it.id = View.generateViewId()
            it.gravity = Gravity.CENTER_VERTICAL
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen14)
            )
        }
        view = dateTextView
    } else if (3 == style) {
        // Style 3 stacks the date above a lunar month-and-day line in a vertical LinearLayout, and
        // the generated id goes on the container, not on the date text.
        dateTextView.let {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen13)
            )
        }
        view = LinearLayout(context).apply {
            this.orientation = LinearLayout.VERTICAL
            this.gravity = Gravity.CENTER_VERTICAL

            this.addView(dateTextView)

            this.id = View.generateViewId()
        }.also {
            val lunarView = TextView(context).apply {
                setTextViewFont(this)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.dimen10)
                )
                text = DateUtils.getLunarMonth() + DateUtils.getLunarDay()
            }
            it.addView(lunarView)

            try {
                lunarView.setTextColor(Color.parseColor(font_color));
            } catch (e: java.lang.Exception) {
                lunarView.setTextColor(DefaultBgUtil.getFuckTitleColor(context));
            }

        }

    }
    // This runs after both style branches, so the date text is colored whichever layout holds it.
    try {
        dateTextView.setTextColor(Color.parseColor(font_color));
    } catch (e: java.lang.Exception) {
        dateTextView.setTextColor(DefaultBgUtil.getFuckTitleColor(context));
    }
    return view
}


/**
 * The height matches the parent, and CENTER_VERTICAL is added only when alignParent is true.
 */
fun generateLp(alignParent: Boolean = true): RelativeLayout.LayoutParams {
    return RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        if (alignParent)
            addRule(RelativeLayout.CENTER_VERTICAL)
    }
}

/**
 * The height is the top_action_bar_height dimension cut down to whole pixels, in place of matching
 * the parent.
 */
fun generateLp(context: Context, alignParent: Boolean = true): RelativeLayout.LayoutParams {
    return RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        context.resources.getDimension(R.dimen.top_action_bar_height).toInt()
    ).apply {
        if (alignParent)
            addRule(RelativeLayout.CENTER_VERTICAL)
    }
}


fun TopBarItem.generateImg(context: Context): View? {
    val view =
        ImageView(context).apply { id = View.generateViewId();adjustViewBounds = true }
    // FIT_XY stretches the drawable to the view bounds, and adjustViewBounds lets those bounds
    // follow the drawable's aspect ratio.
    view.scaleType = ImageView.ScaleType.FIT_XY
    view.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
    // The default load drawable stays visible until GlideUtils passes the result for logo to the
    // ToolBarIconLoadListener that wraps this view.
    GlideUtils.loadUrl(logo, context, ToolBarIconLoadListener(view))
    return view
}

fun TopBarItem.generateBottomSearchBox(context: Context): View? {
    val box = LayoutInflater.from(context).inflate(R.layout.toolbar_bottom_serachtxtbox, null)
    val drawable =
        ViewUtils.tintDrawable(0xFFBCBCBC.toInt(), R.drawable.toolbar_search_icon, context)
    box.findViewById<ImageView>(R.id.toolbar_bottom_search_image).setImageDrawable(drawable)
    val textView = box.findViewById<VerticalTextview>(R.id.toolbar_bottom_search_VerticalTextview)
    // The styling and click handling below are set up here, while the callback fills the scrolling
    // rows whenever SearchDataInvoker delivers a result for getSearchHot(1).
    SearchDataInvoker(
        object : DataInvokeCallBack<BaseMessageReciver> {
            override fun fault(data: Any?) {
                // A failed request still leaves one empty row, so the text view is never given an
                // empty list.
                val list = arrayListOf<String>()
                list.addAll(listOf(""))
                textView.setTextList(list)
            }

            override fun success(message: BaseMessageReciver?) {
                message?.toString()
                val list = arrayListOf<String>()
                try {
                    if (message?.state == true) {
                        val array =
                            message.orginData?.optJSONObject("data")?.optJSONArray("hotWord")

                        list.clear()
                        if (array != null) {
                            // 每两个热词合并为一行，以“|”分隔
                            var tempStr = ""
                            // Even indices start a row and odd ones finish it. For example, hot
                            // words A, B and C give the rows "A|B" and "C", because a last word at
                            // an even index is added alone.
                            for (i in 0 until array.length()) {
                                val json = array.optJSONObject(i)
                                if (i % 2 == 0) {
                                    tempStr = json.optString("hotName")
                                    if (i == array.length() - 1) {
                                        list.add(tempStr)
                                    }
                                } else if (i % 2 == 1) {
                                    tempStr += "|" + json.optString("hotName")
                                    list.add(tempStr)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {

                }
                // Covers a false state, a missing hotWord array, or a parse exception caught
                // before any row was added, by showing one blank row.
                if (list.isEmpty()) {
                    list.add("")
                }
                textView.setTextList(list)
                // Auto-scrolling is started only on success; the fault path sets its single row
                // without scrolling.
                textView.startAutoScroll()
            }
        }).getSearchHot(1)

    textView.setText(14.0f, 5, Color.parseColor("#FF999999"))
    textView.setTextStillTime(5000)
    textView.setAnimTime(500)
    textView.setOnItemClickListener(object : VerticalTextview.OnItemClickListener {
        override fun onItemClick(position: Int) {
            // This goes through Context.startActivity(String) below, so the search screen is named
            // by class name only.
            context.startActivity("com.ixnevex.appfactory.activity.search.SearchActivity")
        }
    })
    return box.apply { this.id = View.generateViewId() }
}

fun TopBarItem.generateSearchBox(context: Context): View? {
    var box = LayoutInflater.from(context).inflate(R.layout.toolbar_serachtxtbox, null)
    box.id = View.generateViewId()
    val searchBox = box.findViewById<View>(R.id.searchVoice)
    // Only style 1 shows the voice button and wires it to open the voice search activity; every
    // other style hides it. The safe calls skip both steps if the layout has no searchVoice view.
    if (1 == style) {
        searchBox?.visibility = View.VISIBLE
        searchBox?.apply {
            setOnClickListener {
                val intent = Intent()
                intent.setClassName(
                    context,
                    "com.pelrelia.asr.VoiceRecognSearch"
                )
                context.startActivity(intent)
            }
        }
    } else {
        searchBox?.visibility = View.GONE
    }

    return box

}

fun TopBarItem.generateUserIcon(context: Context): View? {
    return XUserView(context).apply {
        topBarItem = this@generateUserIcon
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.FIT_XY
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Adding on attach and removing on detach keeps the list limited to icons that are
            // currently in a window.
            override fun onViewAttachedToWindow(v: View) { circleImageViews.add(this@apply) }
            override fun onViewDetachedFromWindow(v: View) { circleImageViews.remove(this@apply) }
        })
    }
}

/**
 * Every user icon in a window is here: it is added when attached and removed when detached, so
 * refreshLoginUI and noLoginUI reach each icon on screen and a closed screen's icon is not held.
 */
var circleImageViews = mutableListOf<XUserView>()

fun XUserView.loadUserIcon(userInfo: UserInfo) {
    // The context is traced back to its host activity, and no load is started for a finishing or
    // destroyed one.
    var activity = ViewUtils.searchTintContextHostActivity(context)
    if (activity.isFinishing || activity.isDestroyed) {
        return
    }
    // Both outcomes set an oval bitmap: the avatar on success and placeDrawable on failure. A
    // drawable that is not a BitmapDrawable passes null to getOvalBitmap.
    GlideUtils.loadUrl(userInfo.avatar, context, true, object : GlideUtils.SimpleGlidelistener() {
        override fun success(drawable: Drawable?) {
            super.success(drawable)
            setImageBitmap(GlideUtils.getOvalBitmap((drawable as? BitmapDrawable)?.bitmap))
        }

        override fun failed() {
            super.failed()
            setImageBitmap(GlideUtils.getOvalBitmap((placeDrawable as? BitmapDrawable)?.bitmap))
        }
    })

}

/**
 * Reloads this user's avatar into every registered icon, while noLoginUI below resets each one to
 * the default icon.
 */
fun UserInfo.refreshLoginUI() {
    circleImageViews.forEach {
        it.loadUserIcon(this)
    }
}

fun noLoginUI() {
    circleImageViews.forEach {
        it.showDefaultUserIcon()
    }
}

/**
 * isMiddle matters only for navigate: the middle slot gets the expandable tab layout, and any
 * other slot gets a plain image.
 */
fun TopBarItem.generateView(context: Context, isMiddle: Boolean = false): View? {
    // A null, empty or unknown type matches no enum constant and reaches the else branch.
    return when (TopBarControlType.values().find { it.name == type }) {
        TopBarControlType.text -> generateTextView(context)
        TopBarControlType.date -> generateDateView(context)
        // These four types all render as a remote image loaded from logo.
        TopBarControlType.voiceHelper,
        TopBarControlType.logo,
        TopBarControlType.qrCode,
        TopBarControlType.searchBtn,
        -> generateImg(context)

        TopBarControlType.member -> generateUserIcon(context)
        TopBarControlType.weather -> {
            generateWeatherView(context)
        }

        TopBarControlType.navigate -> {
            if (isMiddle) {
                generateMiddleTabLayout(context)
            } else {
                generateImg(context)
            }
        }

        TopBarControlType.searchBox -> {
            generateSearchBox(context)
        }

        else -> null
    }
}

/**
 * 生成中间导航
 */
fun TopBarItem.generateMiddleTabLayout(context: Context): View? {
    val expandItem =
        LayoutInflater.from(context).inflate(R.layout._navtoolbarsecondtableyaout, null)
    // The container and the button are passed as AtomicReference to MiddleTabLogoLoadListener,
    // together with the context, before the logo request starts.
    val tabLayout =
        AtomicReference<RelativeLayout?>(expandItem?.findViewById<RelativeLayout>(R.id.expand_container_taps));
    val btn = AtomicReference<ImageView?>(expandItem?.findViewById<ImageView>(R.id.expand_Btn))
    btn.get()?.adjustViewBounds = true

    GlideUtils.loadUrl(logo, context, MiddleTabLogoLoadListener(btn, context, tabLayout))
    // The item is returned GONE, and nothing in this function makes it visible.
    expandItem?.visibility = View.GONE
    return expandItem
}

fun TopBarItem.isImageIcon(): Boolean {
    // Unlike generateView, valueOf needs type to name a constant exactly. A null type becomes an
    // empty name, and valueOf throws IllegalArgumentException for any name that is not a constant.
    // The same holds for isWeather and isSearchBox.
    return when (TopBarControlType.valueOf(type ?: "")) {

        TopBarControlType.logo,
        TopBarControlType.qrCode,
        TopBarControlType.searchBtn,
        -> true

        else -> false
    }
}

fun TopBarItem.isWeather(): Boolean {
    return when (TopBarControlType.valueOf(type ?: "")) {
        TopBarControlType.weather -> true
        else -> false
    }
}

fun TopBarItem.isSearchBox(): Boolean {
    return when (TopBarControlType.valueOf(type ?: "")) {
        TopBarControlType.searchBox -> true
        else -> false
    }
}

/**
 * setClassName with a Context resolves the class inside this context's own package.
 */
fun Context.startActivity(activity: String) {
    val intent = Intent()
    intent.setClassName(
        this,
        activity
    )
    startActivity(intent)
}

/**
 * The density is tripled when Utility.isAdMachine reports true; for example, a density of 1.5
 * becomes 4.5.
 */
fun Context.getDensity(): Float {
    return if (!Utility.isAdMachine(this)) {
        resources.displayMetrics.density
    } else {
        resources.displayMetrics.density * 3
    }
}

/**
 * 生成天气视图
 */
fun TopBarItem.generateWeatherView(context: Context): View {
    // initWeather receives the whole TopBarItem, and the id is assigned after it.
    return WeatherView(context).apply {
        initWeather(this@generateWeatherView)
        id = View.generateViewId()
    }
}
