/*
 * Stores JSON strings in a private shared-preferences file named by Cache, one entry per navId,
 * and reads them back either as raw text or as a filled BaseMessageReciver. The typed read builds
 * on the raw read, so both use the same key and file.
 */
package com.ixnevex.newsmodule.utils

import android.content.Context
import com.ixnevex.model.news.BaseMessageReciver
import org.json.JSONObject

object CacheData {

    @JvmStatic
    fun saveData (context: Context?, navId: String, json: String) {
        val sharedPreferences = context?.getSharedPreferences(Cache, Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString(navId, json)
        // commit writes synchronously; when context is null every step here is skipped and nothing
        // is saved.
        editor?.commit()
    }

    @JvmStatic
    fun readData (context: Context?, navId: String) : String? {
        val sharedPreferences = context?.getSharedPreferences(Cache, Context.MODE_PRIVATE)
        // A missing key yields "{}", so callers get parseable empty JSON; a null context yields
        // null.
        return sharedPreferences?.getString(navId, "{}")
    }

    @JvmStatic
    fun <T: BaseMessageReciver> readData(context: Context?, navId: String, javaClass: Class<T>): T? {
        val data = this.readData(context, navId)
        // The class needs a no-argument constructor, and a failure here is thrown to the caller
        // because it sits outside the try.
        val t = javaClass.newInstance()
        try {
            // On a parse failure or null data the exception is printed and the instance is still
            // returned, possibly only partly filled.
            t?.readFromJson(JSONObject(data!!))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return t
    }

}
