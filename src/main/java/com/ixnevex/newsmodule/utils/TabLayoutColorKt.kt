/*
 * Works out the colors, text sizes and spacing of a top navigation tab strip from server
 * configuration. The values come either from the global config returned by AppFactoryGlobalConfig
 * or from a per-tab NavigateTableStyle. Each overload that takes a style hands off to its
 * context-only version when the style is null. Color pairs are built as (unselected, selected),
 * and where Color.parseColor sits inside try, a bad string falls back to a default color instead
 * of throwing.
 */
@file:JvmName("TabLayoutColorKt")

package com.ixnevex.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.core.util.Pair
import com.ixnevex.assembly.util.Utility
import com.ixnevex.newsmodule.R
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig
import com.ixnevex.reslib.enums.NavigateTableStyle
import com.ixnevex.reslib.util.HomePageEntrance

fun getTabLayoutStateColor(context: Context): Pair<Int, Int> {
    val navigate_show_selected_type = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type
    val frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame
    // No selected-type value: whichever frame branch is taken, unselected is light_black_color and
    // selected is parsed from the config's color string.
    return if (TextUtils.isEmpty(navigate_show_selected_type)) {//导航栏没有小眼睛
        if (HomePageEntrance.isHomeActivityInstance(context) && "2" == frame) {
            Pair.create(context.resources.getColor(R.color.light_black_color), Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).color))
        } else {
            Pair.create(if ("8" == frame) {
                context.resources.getColor(R.color.light_black_color)
            } else {
                context.resources.getColor(R.color.light_black_color)
            }, Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).color))
        }
    } else {//导航栏小眼睛
        // The custom unselected color is used only when the type is "2". A missing or unparsable
        // string leaves light_black_color.
        val unSelected = if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_unselected_type == "2"){
            try {
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_unselected_color)
            } catch (e: Exception) {
                context.resources.getColor(R.color.light_black_color)
            }
        }else {
            context.resources.getColor(R.color.light_black_color)
        }
        // Type "3" parses a custom selected color and reuses unselected if parsing fails. Type "2"
        // takes mainColor. Any other type reuses unselected, e.g. type "1" gives a pair with equal
        // colors, so selecting a tab changes no color.
        val selected = if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type == "3") {
            try {
                Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_color)
            } catch (e: Exception) {
                unSelected
            }
        }else{
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type == "2") {
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
            }else{
                unSelected
            }
        }

        Pair.create(unSelected,selected)

    }
}

fun getTabLayoutStateColor(context: Context, tableStyle: NavigateTableStyle? = null): Pair<Int, Int> {
    if (tableStyle == null) {
        return getTabLayoutStateColor(context)
    }
    // Both colors start as mainColor, so any style field that is missing, or whose color fails to
    // parse, keeps mainColor. Types are compared as Ints here, not as strings as in the global
    // version.
    var unSelected = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    var selected = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor

    if (tableStyle.navigate_show_unselected?.type == 2) {
        try {
            unSelected = Color.parseColor(tableStyle.navigate_show_unselected?.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // Unselected is settled first because selected type 1 copies it, overridden value included. A
    // failed type 3 parse leaves selected as mainColor, not unselected.
    if (tableStyle.navigate_show_selected?.type == 1) {
        selected = unSelected
    } else if (tableStyle.navigate_show_selected?.type == 3) {
        try {
            selected = Color.parseColor(tableStyle.navigate_show_selected?.color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return Pair.create(unSelected,selected)
}

fun getIndicatorLineColor(context: Context, tableStyle: NavigateTableStyle? = null): Int {
    // Returns 0 unless a style is given, its underline flag is 1 and its color string parses.
    if (tableStyle != null && tableStyle.navigate_show_underline == 1) {
        try {
            return Color.parseColor(tableStyle.navigate_show_underline_color ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return 0
}

fun getIndicatorLineColor(context: Context): Int {
    val lineColor: Int
    val underLineColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline_color
    val frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame
    // With underline on and no color string, frames "2" and "8" get white and other frames get
    // mainColor. Otherwise the already-converted underLineColor field is used. Underline off gives
    // 0.
    lineColor = if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline == 1) {
        if (TextUtils.isEmpty(underLineColor)) {
            if ("2" == frame || "8" == frame) {
                Color.WHITE
            } else {
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
            }
        } else {
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).underLineColor
        }
    } else {
        0
    }
    return lineColor
}

fun getTableIndicatorTextSize(context: Context): Float {
    var textSizes = context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize)
    val mTenantid = context.resources.getString(R.string.tenantid)
    // Only when the tenantid resource equals the tenant_jiangxi resource is the size replaced by
    // dimen18, read through getDimensionPixelOffset, which truncates it to whole pixels.
    if (mTenantid == context.resources.getString(R.string.tenant_jiangxi)) {
        textSizes = context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
    }
    return textSizes
}

fun getTableIndicatorTextSize(context: Context, tableStyle: NavigateTableStyle?= null): Float {
    // The style decides only whether to delegate. Both paths compute the same size.
    if (tableStyle == null){
        return getTableIndicatorTextSize(context)
    }
    var textSizes = context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize)
    val mTenantid = context.resources.getString(R.string.tenantid)
    if (mTenantid == context.resources.getString(R.string.tenant_jiangxi)){
        textSizes = context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
    }
    return textSizes
}

fun getTableIndicatorScaleTextSize(context: Context, tableStyle: NavigateTableStyle? = null): Float{
    if (tableStyle == null){
        // A size flag of 1 enlarges the size as base plus dimen3. Any other value keeps the base
        // size.
        return if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_size == 1){//开启最大缩放
            getTableIndicatorTextSize(context) + context.resources.getDimension(R.dimen.dimen3)
        }else{
            getTableIndicatorTextSize(context)
        }
    }else{
        val textSize = getTableIndicatorTextSize(context, tableStyle)
        return if (tableStyle.navigate_show_size == 1){
            textSize + context.resources.getDimension(R.dimen.dimen3)
        }else {
            textSize
        }
    }
}

fun getTableIndicatorGap(context: Context): Int {
    val navigate_show_spacing = AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_spacing
    // A positive spacing is scaled before dp-to-px conversion: divided by 3 on ordinary devices
    // and multiplied by 3 on ad machines, e.g. 30 becomes 10dp or 90dp. Zero or negative uses the
    // btnmargin resource.
    return if (navigate_show_spacing > 0) {
        if (!Utility.isAdMachine(context)) {
            Utility.dpToPx(context, navigate_show_spacing / 3f).toInt()
        } else {
            Utility.dpToPx(context, navigate_show_spacing * 3f).toInt()
        }
    } else {
        context.resources.getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin)
    }
}


fun getTableIndicatorGap(context: Context, tableStyle: NavigateTableStyle?= null, needMod : Boolean = true ): Int {
    if (tableStyle == null){
        return getTableIndicatorGap(context)
    }
    val navigate_show_spacing = tableStyle.navigate_show_spacing
    // A style spacing of zero or less falls back to the global config spacing, which may in turn
    // fall back to the btnmargin resource.
    return if (navigate_show_spacing > 0) {
        if (!Utility.isAdMachine(context)) {
            Utility.dpToPx(context, navigate_show_spacing / 3f).toInt()
        } else {
            Utility.dpToPx(context, navigate_show_spacing * 3f).toInt()
        }
    } else {
        getTableIndicatorGap(context)
    }
}
