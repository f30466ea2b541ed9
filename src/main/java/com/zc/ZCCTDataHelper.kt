/*
 * Fetches department and people data from a remote API as Rx streams and passes the results to
 * caller-supplied callbacks. It also keeps a per-user list of frequently called contacts as a JSON
 * array in the default shared preferences. Each remote method builds an Observable, parses the
 * response with fastjson into a result class, applies the shared scheduler transformer, and
 * subscribes so that success goes to resultData and any error goes to faultResult. The stored
 * contact list is keyed by the OffenCall prefix plus the current user id. addOffenCallContact and
 * both getOffenCallContact overloads therefore read and write the same entry for whichever user is
 * signed in.
 */
package com.zc

import android.content.Context
import android.preference.PreferenceManager

import com.alibaba.fastjson.JSON
import com.pelrelia.app.user.model.UserInfo
import com.pelrelia.app.user.utils.RxUtils
import com.ixnevex.newsmodule.fragment.baoliao.TransUtils
import com.ixnevex.reslib.util.DataInvokeUtil
import com.zc.ccmode.ContactDetailResult
import com.zc.ccmode.ContactItem
import com.zc.ccmode.DepartmentPeopleResult
import com.zc.ccmode.DepartmentResult

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

class ZCCTDataHelper {

    companion object {
        /**
         * Prefix for the preferences key, with the user id appended; for example, user "42" is
         * stored under "offencall42".
         */
        const val OffenCall = "offencall"

        /**
         * Builds up to two requests depending on the two flags. When both are built they are
         * zipped, so the callback fires once with both results, and an error in either request
         * fails the whole zipped stream.
         */
        @JvmStatic
        fun getDepartmentData(departmentId: String?, mobile: String?, page: Int, pageSize: Int, invokeDepartment: Boolean, invokeDepartmentUser: Boolean, callBack: ZCCTCallBack?) {
            var depResult: Observable<DepartmentResult>? = null
            var dptUser: Observable<DepartmentPeopleResult>? = null
            // One error handler is shared by every branch; it reports the failure without passing
            // the Throwable on.
            val faultResult = Consumer<Throwable> { callBack?.faultResult() }


            if (invokeDepartment) {
                depResult = DataInvokeUtil.getLanmeLorApi().getDepartment(departmentId, mobile).compose(TransUtils.fastJSonTransform(DepartmentResult::class.java)).compose(RxUtils.schedulersTransformer())
            }
            if (invokeDepartmentUser) {
                dptUser = DataInvokeUtil.getLanmeLorApi().getDepartmentUser(departmentId, mobile, page, pageSize).compose(TransUtils.fastJSonTransform(DepartmentPeopleResult::class.java)).compose(RxUtils.schedulersTransformer())
            }
            when {
                depResult != null && dptUser != null -> {
                    depResult.zipWith(dptUser, BiFunction<DepartmentResult, DepartmentPeopleResult, Pair<DepartmentResult, DepartmentPeopleResult>> { t1, t2 ->
                        Pair(t1, t2)
                    }).subscribe({
                        callBack?.resultData(it.first, it.second)
                    }, faultResult)
                }
                // Only the department request was built, so the people argument is passed as null.
                depResult != null -> {
                    depResult.subscribe({
                        callBack?.resultData(it, null)
                    }, faultResult)
                }
                else //dptUser!=null
                -> {
                    // Reached when the department request was not built; the people result goes in
                    // the second argument and the first is null.
                    dptUser!!.subscribe({
                        callBack?.resultData(null, it)
                    }, faultResult)
                }
            }
        }

        /**
         * Sends the search name and paging values to the search endpoint and parses the reply into
         * the same people result class used for department listings.
         */
        @JvmStatic
        fun searchUser(searchName: String?, mobile: String?, page: Int, pageSize: Int, callBack: ConcatSearchCallBack?) {
            val faultResult = Consumer<Throwable> {
                callBack?.faultResult()
            }
            DataInvokeUtil.getLanmeLorApi().searchZCUser(searchName,mobile,page,pageSize).compose(TransUtils.fastJSonTransform(DepartmentPeopleResult::class.java))
                .compose(RxUtils.schedulersTransformer()).subscribe({
                    callBack?.resultData(it)
                },faultResult)
        }

        /**
         * Looks up one contact's details by mobile number; the parsed detail goes to resultData,
         * and any request or parse error goes to faultResult.
         */
        @JvmStatic
        fun getUserDetail(mobile: String?, callBack: SearchUserDetailCallBack?){
            val faultResult = Consumer<Throwable> {
                callBack?.faultResult()
            }
            DataInvokeUtil.getLanmeLorApi().zcUserbyphone(mobile).compose(TransUtils.fastJSonTransform(ContactDetailResult::class.java))
                .compose(RxUtils.schedulersTransformer()).subscribe({
                    callBack?.resultData(it)
                },faultResult)
        }


        /**
         * Appends a contact to the stored list unless an entry with the same id already exists,
         * then writes the whole array back. Any exception, including JSON conversion errors, is
         * printed, and the stored list stays unchanged.
         */
        fun addOffenCallContact(contactItem: ContactItem, context: Context) {
            try {
                val contacts = getOffenCallContact(context)
                val len = contacts.length()
                var isRepeat = false
                var index = 0
                // Scans the stored entries in order and stops at the first stored "id" equal to
                // the new item's id.
                while (index < len) {
                    if (contacts.optJSONObject(index).optString("id", "") == contactItem.id) {
                        isRepeat = true
                        break
                    }
                    index++
                }

                if (!isRepeat) {
                    // The item is serialized with fastjson and reparsed as an org.json object so
                    // it can be appended to the JSONArray read above.
                    val json = JSON.toJSONString(contactItem)
                    contacts.put(JSONObject("" + json))

                    val sp = PreferenceManager.getDefaultSharedPreferences(context)
                    // commit writes synchronously, and the key includes the current user id so
                    // each user's list stays separate.
                    sp.edit().putString(OffenCall + UserInfo.getUserInfo(context).userid, contacts.toString()).commit()

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Returns the current user's stored array. Missing data defaults to "[]", and unparseable
         * data returns a new empty array instead of throwing.
         */
        fun getOffenCallContact(context: Context):JSONArray {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val data = sp.getString(OffenCall + UserInfo.getUserInfo(context).userid, "[]")

            val contacts: JSONArray
            try {
                contacts = JSONArray(data)
            } catch (e: Exception) {
                e.printStackTrace()
                return JSONArray()
            }

            return contacts
        }

        /**
         * Parses the same stored entry directly into a typed list with fastjson; a parse failure
         * returns an empty ArrayList.
         */
        fun <T> getOffenCallContact(context: Context,clazz:Class<T>):List<T> {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            val data = sp.getString(OffenCall + UserInfo.getUserInfo(context).userid, "[]")

            val contacts:List<T>
            try {
                contacts = JSON.parseArray("" + data,clazz)
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }

            return contacts
        }

        interface ConcatSearchCallBack {
            fun resultData(dptUser: DepartmentPeopleResult?)
            fun faultResult()
        }

        interface SearchUserDetailCallBack{
            fun resultData(detail: ContactDetailResult)
            fun faultResult()
        }

        /**
         * Callback for getDepartmentData; either argument is null when its request was not made.
         */
        interface ZCCTCallBack {
            fun resultData(department: DepartmentResult?, dptUser: DepartmentPeopleResult?)
            fun faultResult()
        }
    }

}
