/*
 * Extends the article list parse with a week date list and a navigate map, both taken from the
 * response's data object. They are read only when the base parse has set state to true.
 */
package com.ixnevex.newsmodule.fragment.navlive

import android.util.Log
import com.alibaba.fastjson.JSON
import com.ixnevex.model.news.ArticleListData
import org.json.JSONObject

class NavLiveData : ArticleListData() {
    var weekList: List<NavDateItem>? = null

    var navigate: HashMap<String, Any>? = null
        private set

    override fun readFromJson(data: JSONObject?) {
        super.readFromJson(data)
        if (!state) {
            return
        }
        weekList = JSON.parseArray(
            "" + data?.optJSONObject("data")?.optJSONArray("week"),
            NavDateItem::class.java
        )
        // This local shadows the property. this.navigate gets a new map only when this JSON object
        // exists, and style_other can only be non-null in that case, so the !! below holds.
        val navigate = data?.optJSONObject("data")?.optJSONObject("navigate")
        Log.v(TAG, "navigate$navigate")
        if (navigate != null) {
            this.navigate = HashMap()
        }
        val style_other = navigate?.optJSONObject("style_other")
        if (style_other != null) {
            val map = HashMap<String, String>()
            val radio_bitmap: String = style_other.optString("radio_bitmap")
            map["radio_bitmap"] = radio_bitmap
            this.navigate!!["style_other"] = map
        }
    }
}
