/*
 * Downloads a .gif or .png named by the "url" extra into a "WebLoadImage" folder under
 * FileUtil.CACHE, naming the file with the MD5 encoding of the URL plus its extension. On success
 * the URL and file name are saved to shared preferences. The isDown flag allows one download at a
 * time, and fileType is set before a download and read again when the result is saved.
 */
package com.ixnevex.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebLoadImageDownloadService extends Service {

	protected static final String TAG = WebLoadImageDownloadService.class
			.getName();

	protected boolean isDown = false;

	/**
	 * Extension chosen in onStartCommand and shared with downloadWebLoadImage and
	 * saveCompleteHandle, so the saved name matches the file on disk.
	 */
	protected String fileType = "";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, Service.START_NOT_STICKY,
				startId);

		final String url = intent.getStringExtra("url");

		if (!isDown && !TextUtils.isEmpty(url)) {
			isDown = true;

			// The check is case-sensitive and covers the whole URL; "x.png?v=1" and "X.PNG" both
			// fall to the else branch and stop the service.
			if (url.endsWith(".gif")) {
				fileType = ".gif";
				this.downloadWebLoadImage(url);
			} else if (url.endsWith(".png")) {
				fileType = ".png";
				this.downloadWebLoadImage(url);
			} else {
				isDown = false;
				stopSelf();
			}
		}

		return Service.START_NOT_STICKY;
	}

	protected void downloadWebLoadImage(final String url) {

		String path = FileUtil.CACHE + "WebLoadImage/";

		String fileName = MD5Encoder.encode(url) + fileType;

		String filePath = path + fileName;

		File tempFile = new File(filePath);

		// An existing file for the same URL is removed first, so the download writes a fresh copy
		// instead of keeping the old one.
		if (tempFile.exists()) {
			tempFile.delete();
		}

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.download(url, filePath, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						saveCompleteHandle(url);
						stopSelf();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						isDown = false;
						stopSelf();
					}
				});
	}

	protected void saveCompleteHandle(String url) {
		isDown = false;

		Map<String, Object> dataMap = new HashMap<>();

		dataMap.put(NativeDataSaveKey.WebLoadImageURL, url);

		AppSharePreference.saveData(NativeDataSaveKey.WebLoadImageURL,
				dataMap, this);

		dataMap.clear();

		// Built the same way as the download name, so the saved name points at the file just
		// written.
		String md5Name = MD5Encoder.encode(url) + fileType;

		dataMap.put(NativeDataSaveKey.WebLoadImageMD5Name, md5Name);

		AppSharePreference.saveData(NativeDataSaveKey.WebLoadImageMD5Name,
				dataMap, this);

		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
