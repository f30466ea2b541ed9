package com.ixnevex.assembly.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Downloads a new app version ("url") to FileUtil.FILEAPK/update.apk in the background. When the
 * download was asked for by the user the installer opens at the end; a download made on Wi-Fi in
 * advance ("isWifi") is only kept for later. Stops itself when done.
 */
public class UpdateDownloadService extends Service {
    private static final String TAG = "UpdateDownloadService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent is treated like a missing url.
        final String url = intent == null ? null : intent.getStringExtra("url");
        final boolean isWifi = intent != null && intent.getBooleanExtra("isWifi", false);
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops the service only if no later start has arrived.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The target folder is set up first when unset, since the path is built from it.
        if (TextUtils.isEmpty(FileUtil.FILEAPK)) {
            FileUtil.initPackage(this);
        }
        final String path = FileUtil.FILEAPK + "/update.apk";
        // The old file is deleted first so the resuming download starts from zero instead of
        // continuing a leftover.
        new File(path).delete();
        new HttpUtils().download(url, path, true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // A Wi-Fi prefetch only stores the file; the installer opens only for a download
                // the user asked for.
                if (!isWifi) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK is needed to start an activity from a service.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= 24) {
                        // From API 24 the installer is granted read access to the file's URI.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    install.setDataAndType(Utility.getFileUrlSafety(UpdateDownloadService.this, path),
                            "application/vnd.android.package-archive");
                    startActivity(install);
                }
                stopSelf(startId);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.w(TAG, "download failed: " + msg);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
