/*
 * Shows a user icon in a toolbar. Once attached to a window, it loads the configured topBarItem
 * logo and keeps it as placeDrawable, or the global default drawable on failure. It then sizes
 * itself to a square from that result. After sizing, it checks the host activity and login state:
 * a logged-in user goes to loadUserIcon, otherwise the logo is loaded again as the default icon.
 * restWidth is where the square size is set, capped at top_action_bar_height, and a null
 * topBarItem skips all loading.
 */
package com.pelrelia.nav2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewTreeObserver

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.view.ToolBarBgImage
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.model.R
import com.ixnevex.model.utils.ViewUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.model.TopBarItem

/**
 * App的个人中⼼Icon
 */
open class XUserView(
        context: Context
) : ToolBarBgImage(context) {
    /**
     * @description  external set
     */
    var topBarItem: TopBarItem? = null
    /**
     * @description  external set
     */
    var transform: CenterCrop? = null
    /**
     * 配置的logo占位图
     */
    var placeDrawable: Drawable? = null
    /**
     * @description  external set
     */
    var isCircle = true

    /**
     * Loading runs on every attach, so a detached and re-attached view reloads the logo and
     * repeats the sizing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadConfigLogo()
    }

    /**
     * 加载配置的logo图 (用作占位图)
     **/
    fun loadConfigLogo() {
        topBarItem?.run {
            GlideUtils.loadUrl(logo, context, null, true, object : GlideUtils.GlideLoadListener {
                override fun success(drawable: Drawable?) {
                    placeDrawable = drawable
                    fuckResize(drawable)
                }

                override fun success() {}

                override fun failed() {
                    // On failure placeDrawable still gets a value, but sizing is given null, so
                    // the view falls back to a square the size of the bar height.
                    placeDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                    fuckResize(null)
                }

                fun fuckResize(drawable: Drawable?) {
                    val p = layoutParams
                    // With params present, sizing happens at once. Otherwise it waits for the
                    // first pre-draw pass, removing the listener first so it runs only once.
                    if (p != null) {
                        restWidth(p, drawable, true)
                        doUserIconShowHandle()
                    } else {
                        //宽度未能在glide里获取准确值
                        val obs = viewTreeObserver
                        val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                viewTreeObserver.removeOnPreDrawListener(this)
                                restWidth(layoutParams, drawable, true)
                                doUserIconShowHandle()
                                return true
                            }
                        }
                        obs.addOnPreDrawListener(listener)
                    }
                }
            })
        }
    }

    fun doUserIconShowHandle() {
        val activity = ViewUtils.searchTintContextHostActivity(context)
        // Nothing is loaded when no host activity is found or the activity is already destroyed.
        if (activity != null && !activity.isDestroyed) {
            val userInfo: UserInfo = UserInfo.getUserInfo(context)
            if (userInfo.isLogin) {
                loadUserIcon(userInfo)
            } else { //未登录
                showDefaultUserIcon()
            }
        }
    }

    fun showDefaultUserIcon() {
        topBarItem?.run {
            setTag(R.id.glide_itemview_id, "aaa")
            GlideUtils.loadUrl(logo, this@XUserView, object : GlideUtils.GlideLoadListener {
                override fun success(drawable: Drawable?) {
                    Log.d("XUserView", "showDefaultUserIcon success ")
                    // This call leaves needApplyDimen false, so the drawable's intrinsic height is
                    // used directly as pixels.
                    layoutParams?.also { restWidth(it, drawable) }
                }

                override fun success() {
                    Log.d("XUserView", "showDefaultUserIcon success")
                }

                override fun failed() {
                    Log.d("XUserView", "showDefaultUserIcon failed")
                }
            }, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, isCircle)
        }
    }



    /**
     * 自动调整图标宽度
     * @param needApplyDimen 是否执⾏DimensionPixel转化
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, drawable: Drawable?, needApplyDimen: Boolean = false) {
        val defWidth = context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
        drawable?.also { d ->
            val width = (if (needApplyDimen) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    d.intrinsicHeight.toFloat(),
                    context.resources.displayMetrics
            ) else d.intrinsicHeight.toFloat()).toInt() // 原始资源尺寸按dp换算为像素
            if (width > defWidth) {
                lp?.width = defWidth
            } else {
                lp?.width = width
            }
            // Height copies the final width, so the view is always square in this branch.
            lp?.let { it.height = it.width }
        } ?: run {
            // With no drawable, the view becomes a square the size of the bar height.
            lp?.width = defWidth
            lp?.let { it.height = it.width }
        }
        layoutParams = lp
        // The width and height changes made above are applied through a new layout pass.
        requestLayout()
    }
}
