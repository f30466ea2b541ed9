@file:JvmName("Nav2ParserKt")

package com.ixnevex.reslib.enums

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.ixnevex.interactsdk.model.Ambush
import com.ixnevex.reslib.model.NavBarBackground
import com.ixnevex.reslib.model.NavFontColor
import com.ixnevex.reslib.model.Top_bar

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reading of one "navigate" entry of the server config (the name, catid, sname and id are read by
 * the caller) and of the colours it carries.
 */

/** A column shows second-level navigation when is_second_navigate is 1. */
fun haveSecondNavigate(navigate: Navigate): Boolean = navigate.is_second_navigate == 1

/** Fills the rest of a navigate entry from its JSON object. */
fun parse(nav: Navigate, json: JSONObject) {
    // An absent category keeps the value the caller already set. Every other key here overwrites
    // its field, with 0 or null when the key is missing.
    nav.category = json.optString("category", nav.category)
    nav.style = json.optInt("style", 0)
    // Only exactly 1 turns the big icon on. A value of 0 or 2, or a missing key, leaves it off.
    nav.setBigIco(json.optInt("is_big_ico", 0) == 1)
    nav.snavigate_type = json.optInt("snavigate_type", 0)
    nav.lbsNavigateDataId = json.optString("lbs_navigate_data_id", null)
    // A missing icon array gives an empty list, never null.
    nav.icon = strings(json.optJSONArray("icon"))
    nav.is_home = json.optInt("is_home", 0)
    nav.is_second_navigate = json.optInt("is_second_navigate", 0)
    nav.is_top_bar = json.optInt("is_top_bar", 0)
    nav.system_bar_text_color = json.optInt("system_bar_text_color", 0)
    nav.special_effect = json.optInt("special_effect", 0)
    nav.special_effect_icon = json.optString("special_effect_icon", null)
    nav.more_navigate_logo = json.optString("more_navigate_logo", null)
    nav.quanguodangmei_tag = json.optString("quanguodangmei_tag", null)
    nav.map_lng_lat = json.optString("map_lng_lat", null)
    nav.setIs_back_top(json.optInt("is_back_top", 0))
    nav.back_top_icon = json.optString("back_top_icon", null)
    nav.top_bar = bean(json.optJSONObject("top_bar"), Top_bar::class.java)
    nav.font_selected = bean(json.optJSONObject("font_selected"), NavFontColor::class.java)
    nav.font_unselect = bean(json.optJSONObject("font_unselect"), NavFontColor::class.java)
    nav.top_background = bean(json.optJSONObject("top_background"), NavBarBackground::class.java)
    nav.bottom_background = bean(json.optJSONObject("bottom_background"), NavBarBackground::class.java)
    nav.styleOther = bean(json.optJSONObject("style_other"), StyleOther::class.java)
    nav.afpAdCatalog = bean(json.optJSONObject("afp_ad"), AfpAdCatalog::class.java)
    // Each bean is the object's JSON text read by fastjson into the model class, so the class's
    // field names must match the keys.
    nav.second_navigate = bean(json.optJSONObject("second_navigate"), NavigateTableStyle::class.java)
    nav.three_navigate = bean(json.optJSONObject("three_navigate"), NavigateTableStyle::class.java)
    // Unlike icon, a missing ambush array leaves ambushList null rather than an empty list.
    nav.ambushList = beans(json.optJSONArray("ambush"), Ambush::class.java)
    val children = json.optJSONArray("children")
    // Without a children array, the existing categoryChildren are kept as they were.
    if (children != null) {
        val list = ArrayList<Navigate.CategoryChildren>()
        for (i in 0 until children.length()) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            val c = children.optJSONObject(i) ?: continue
            val child = Navigate.CategoryChildren()
            child.id = c.optString("id")
            child.name = c.optString("name")
            child.category = c.optString("category")
            child.style = c.optInt("style", 0)
            child.icon = strings(c.optJSONArray("icon"))
            child.snavigate_type = c.optInt("snavigate_type", 0)
            child.is_second_navigate = c.optInt("is_second_navigate", 0)
            // The child's three_navigate stays raw JSON text, and is null when the child has none.
            child.three_navigate_string = c.optJSONObject("three_navigate")?.toString()
            // Each child points back to the entry it came from.
            child.navigate = nav
            list.add(child)
        }
        nav.categoryChildren = list
    }
}

/** The selected text colour of a column: its font_selected colour, else the app's main colour. */
fun parseSelectedTxtColor(navigate: Navigate?, context: Context): Int =
    color(navigate?.font_selected?.color)
        ?: AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor

/** The unselected text colour of a column: its font_unselect colour, else grey. */
fun parseUnSelectedTxtColor(navigate: Navigate?, context: Context): Int =
    color(navigate?.font_unselect?.color) ?: Color.parseColor("#666666")

private fun color(value: String?): Int? {
    // Null or empty text gives null, so the caller uses its fallback colour.
    if (TextUtils.isEmpty(value)) return null
    return try {
        // Takes forms like "#666666" or "#ff666666". Anything it cannot read throws and also falls
        // back.
        Color.parseColor(value)
    } catch (e: IllegalArgumentException) {
        null
    }
}

private fun strings(array: JSONArray?): ArrayList<String> {
    val list = ArrayList<String>()
    // A null array runs the loop zero times, so the !! below is only reached with a non-null
    // array.
    for (i in 0 until (array?.length() ?: 0)) {
        list.add(array!!.optString(i))
    }
    return list
}

private fun <T> bean(json: JSONObject?, type: Class<T>): T? =
    if (json == null) null else JSON.parseObject(json.toString(), type)

private fun <T> beans(array: JSONArray?, type: Class<T>): ArrayList<T>? =
    if (array == null) null else ArrayList(JSON.parseArray(array.toString(), type))

/**
 * A column's second-level tabs sit in its toolbar when the column shows a top bar whose middle
 * is free (no middle items); otherwise they go in a strip below it.
 */
fun secondNavOnToolBar(navigate: Navigate): Boolean =
    navigate.is_top_bar == 1 && navigate.top_bar?.middle.isNullOrEmpty()

/** Same as secondNavOnToolBar(navigate). */
@JvmName("secondNavOnToolBarOf")
fun Navigate.secondNavOnToolBar(): Boolean = secondNavOnToolBar(this)
