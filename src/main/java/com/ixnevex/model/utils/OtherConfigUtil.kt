/*
 * Loads a server-sent configuration JSON that is cached in a text file and copies its values into
 * the global config objects and a few SDKs. readBuffer reads the cached file, parses it into an
 * OtherConfigReceiver and passes it to init. saveBuffer writes the raw JSON to the same file, so a
 * later readBuffer can apply it again. init derives an AES key and IV from two string resources
 * and decrypts the credential fields before storing them. Exceptions are printed and swallowed, so
 * any values assigned before a failure stay assigned.
 */
package com.ixnevex.model.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import beecloudpaysdk.utils.net.PayDataInvokeUtils

import com.pelrelia.android.analytics.HqyAgent
import com.ixnevex.appfactory.cache.AppConfig
import com.ixnevex.assembly.common.MD5Encoder
import com.ixnevex.assembly.util.FileUtil
import com.ixnevex.assembly.util.GlideUtils
import com.ixnevex.cloud.ijkplayersdk.auth.AesCBC
import com.ixnevex.model.R
import com.ixnevex.model.news.OtherConfigReceiver
import com.ixnevex.reslib.analysis.AnalysisUtils
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONObject

object OtherConfigUtil {
    /**
     * readBuffer and saveBuffer both append this name to FileUtil.CACHE, so they share one file;
     * the private setter means only this object can change it.
     */
    var OTHER_CONFIG: String = "otherconfig.txt"
        private set

    @JvmStatic
    fun readBuffer(context: Context) {
        val data = FileUtil.readTextFile(FileUtil.CACHE + OTHER_CONFIG)
        Log.w("FUCK", "初始化其他配置：" + data)
        // A missing or empty cache file leaves the global config as it was, and malformed JSON is
        // caught by the handler below.
        if (data != null && !data.isEmpty()) {
            try {
                val content = JSONObject(data)
                val result = OtherConfigReceiver()
                result.readFromJson(content)
                init(result, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun saveBuffer(json: String) {
        // An empty string is never written, so an existing cache file keeps its earlier contents.
        if (!json.isEmpty()) {
            Log.w("FUCK", "存取其他配置")
            FileUtil.saveData(json, FileUtil.CACHE, OTHER_CONFIG)
        }
    }

    @JvmStatic
    fun init(result: OtherConfigReceiver, context: Context) {
        // When state is false nothing is applied, and every global value keeps what it held
        // before.
        if (result.state) {
            try {
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.content_show_open = result.content_show_open

                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.search_thirdparty = result.search_thirdparty

                // Each image field follows the same rule: only a non-empty value replaces the
                // stored one and is preloaded through GlideUtils. The loading, network and
                // noContent images are also handed to savePlaceholderPath under their own keys.
                if (result.getmH5LoadImg() != null && !result.getmH5LoadImg().isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).h5LoadImg = result.getmH5LoadImg()
                    GlideUtils.loadUrl(result.getmH5LoadImg(), context)
                }

                if (result.loading != null && !result.loading.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).loading =
                        result.loading
                    GlideUtils.loadUrl(result.loading, context)
                    savePlaceholderPath(context, "loading", result.loading)
                }

                if (result.network != null && !result.network.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).network = result.network
                    GlideUtils.loadUrl(result.network, context)
                    savePlaceholderPath(context, "network", result.network)
                }

                if (result.noContent != null && !result.noContent.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).noContent = result.noContent
                    GlideUtils.loadUrl(result.noContent, context)
                    savePlaceholderPath(context, "noContent", result.noContent)
                }

                if (result.audioBgImage != null && !result.audioBgImage.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).audioBgImage = result.audioBgImage
                    GlideUtils.loadUrl(result.audioBgImage, context)
                }

                if (result.hostSpider != null && !result.hostSpider.isEmpty()) {
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.hostSpider = result.hostSpider
                }

                if (result.member != null && !result.member.isEmpty()) {
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.member = result.member
                }

                val appConfig = AppConfig(context)
                // The server's autoplay value is written only while haveSetAutoPlay() is false, so
                // an existing autoplay setting is never overwritten here.
                if (!appConfig.haveSetAutoPlay()) {
                    appConfig.setAutoplay(result.isAutoPlay)
                }

                if (result.cms != null && !result.cms.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).cms = result.cms
                }

                if (result.vms != null && !result.vms.isEmpty()) {
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).vms = result.vms
                }

                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play = result.login_play
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels = result.isNeedInterestLabels
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior = result.isNeedUserBehavior
                // The analytics base URL is reset and analysis started only when needUserBehavior
                // is true and haihe is non-empty; otherwise neither call is made.
                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needUserBehavior) {
                    if (result.haihe != null && !result.haihe.isEmpty()) {
                        HqyAgent.reSetBaseUrl(result.haihe)
                        AnalysisUtils.startAppAnalysis(context)
                    }
                }
                // A null task list leaves the previous tasks in place.
                if (result.tasks != null) {
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.tasks = result.tasks
                }

                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.openPush = result.isOpenPush

                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.push_day = result.push_day

                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin = result.feedbackLogin

                //解密部分参数
                var resources = context.resources
                val mTenantId = resources.getString(R.string.tenantid)
                val mKey = resources.getString(R.string.httprequest_encrypt_key)
                // Takes characters 8 to 23 of the lowercased digest, sixteen characters in all;
                // the IV below is built the same way from the encrypt-key resource. If encode
                // returns null, the !! throws, the catch below runs, and every later field in this
                // block stays unset.
                val AESKeyStr = MD5Encoder.encode(mTenantId)!!.lowercase().substring(8, 24)
                val AESIVStr = MD5Encoder.encode(mKey)!!.lowercase().substring(8, 24)
                // Null fields are passed as an empty string. The decrypt result can still be null,
                // which is why each value below uses ?.trim().
                val vms_cdn_iv_key = AesCBC.getInstance().decrypt(result.vms_cdn_iv ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                val vms_cdn_mac_key = AesCBC.getInstance().decrypt(result.vms_cdn_key ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                val cps_access_key = AesCBC.getInstance().decrypt(result.cps_access_key ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                val cps_access_secret = AesCBC.getInstance().decrypt(result.cps_access_secret ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                //比可
                val beecloud_app_id = AesCBC.getInstance().decrypt(result.beecloud_app_id ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                val beecloud_app_secret = AesCBC.getInstance().decrypt(result.beecloud_app_secret ?: "", "utf-8", AESKeyStr, AESIVStr, true)
                //微信
                val wx_app_id = AesCBC.getInstance().decrypt(result.pay_weixin_app_id ?: "", "utf-8", AESKeyStr, AESIVStr, true)

                val beePrivateKey = cps_access_secret?.trim()
                val beeIV = cps_access_key?.trim()
                val beeAppKey = result.cps?.trim()

                // The arguments go in this order: the decrypted cps_access_secret, then the
                // decrypted cps_access_key, then the plain cps value, each trimmed.
                PayDataInvokeUtils.initPublicParams(beePrivateKey, beeIV, beeAppKey)

                // morefun_secret is passed with no empty-string fallback and is decrypted twice.
                // It is stored only when the result is non-empty, so an empty result keeps the
                // previous value.
                if (!TextUtils.isEmpty(AesCBC.getInstance().decrypt(result.morefun_secret, "utf-8", AESKeyStr, AESIVStr, true))) {
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret = AesCBC.getInstance().decrypt(result.morefun_secret, "utf-8", AESKeyStr, AESIVStr, true)
                }

                // Decrypted values are trimmed before they are stored, and a null result is stored
                // as null.
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv = vms_cdn_iv_key?.trim()
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key = vms_cdn_mac_key?.trim()
                //比可
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.beecloud_app_id = beecloud_app_id?.trim()
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.beecloud_app_secret = beecloud_app_secret?.trim()
                //微信
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.pay_weixin_app_id = wx_app_id?.trim()

                // These layout fields are copied with no empty check, so an absent value
                // overwrites the previous one.
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.source_time_align = result.source_time_align
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.title_align = result.title_align
                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name = result.statement_name
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
