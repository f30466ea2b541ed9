/*
 * Downloads an offline word file from a given URL into one fixed cache path. It skips the network
 * when shared preferences show the same URL was already fetched and the file on disk is still
 * usable. A process-wide flag makes later calls return at once after a file is known good. Calls
 * are serialized on the companion's lock, but the download finishes asynchronously through the
 * xUtils callback. The flag and the stored URL are set only later, on success.
 */
package com.pelrelia.asr

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.pelrelia.app.user.net.SSLSocketClient
import com.ixnevex.assembly.util.FileUtil
import org.xutils.common.Callback
import org.xutils.http.RequestParams
import org.xutils.x
import java.io.File

/**
 * 离线词库文件(offline_word.bsg)的下载工具
 */
class BsgDownload {
    companion object {
        const val TAG = "BsgDownload"
        /**
         * Stays false until a matching cached file is found or a download succeeds. Once true,
         * every later call returns immediately, even for a different URL.
         */
        var cached = false
        @JvmStatic
        val SavePath = FileUtil.CACHE + "offline_word.bsg"

        @Synchronized
        @JvmStatic
        fun downloadBsg(path: String, context: Context) {
            if (cached) {
                return
            }
            val cache = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
            val lastPath = cache.getString("BsgDownload", "")
            // Reuses the existing file only when the URL matches the last recorded one and the
            // file is usable. The "BsgDownload" key is written after a successful download.
            if (lastPath == path && FileUtil.isFileEnable(SavePath)) {
                cached = true
                return
            }
            // Removes any stale or partial file first, so the new download writes to an empty
            // path.
            FileUtil.delFile(SavePath)
            val params = RequestParams(path)
            params.saveFilePath = SavePath
            params.sslSocketFactory = SSLSocketClient.getSSLSocketFactory()
            x.http().get(params, object : Callback.CommonCallback<File> {
                override fun onSuccess(result: File?) {
                    // A null result leaves the flag false and the stored URL unchanged, so the
                    // next call downloads again.
                    result?.run {
                        cached = true
                        cache.edit().putString("BsgDownload", path).apply()
                        Log.w(TAG, "下载完成")
                    }
                }

                override fun onCancelled(cex: Callback.CancelledException?) {
                    Log.w(TAG, cex?.message.toString())
                }

                override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                    Log.w(TAG, ex?.message.toString())
                }

                override fun onFinished() {

                }
            })
        }
    }
}
