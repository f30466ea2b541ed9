/*
 * Holds one day entry of the week list that NavLiveData parses from the response's week array.
 */
package com.ixnevex.newsmodule.fragment.navlive

class NavDateItem {
    var date: String? = null
    var title: String? = null
    var summary: String? = null
    var week_en_short: String? = null
    var week_cn: String? = null
    var week_en: String? = null
    var week_num: String? = null
}
