/*
 * Names the shared-preferences file and gives HqySBFragment shorthands that forward to CacheData
 * with the fragment's own context.
 */
@file:JvmName("CacheDataKt")

package com.ixnevex.newsmodule.utils

import com.pelrelia.nav2.fragment.HqySBFragment
import com.ixnevex.model.news.BaseMessageReciver

/**
 * Every read and write in CacheData opens the file with this name.
 */
const val Cache: String = "newslistcache"

fun HqySBFragment.saveData(navId: String, json: String) {
    CacheData.saveData(context, navId, json)
}

fun HqySBFragment.readData(navId: String): String? {
    return CacheData.readData(context, navId)
}

fun <T: BaseMessageReciver> HqySBFragment.readData(navId: String, javaClass: Class<T>) : T? {
    return CacheData.readData(context, navId, javaClass)
}
