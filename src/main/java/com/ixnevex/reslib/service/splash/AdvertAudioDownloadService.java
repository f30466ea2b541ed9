/*
 * Downloads an .mp3 named by the "url" extra into an "advertAudio" folder on external storage,
 * naming the file with the MD5 encoding of the URL plus ".mp3". On success the URL and file name
 * are written to shared preferences, where the global service reads the URL back to decide whether
 * a later request is new. The isDown flag allows one download at a time, and starts that arrive
 * while it is set are ignored. The service stops itself after a success, a failure or a rejected
 * URL.
 */
package com.ixnevex.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdvertAudioDownloadService extends Service {

	protected static final String TAG = AdvertAudioDownloadService.class.getName();

	protected boolean isDown = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, Service.START_NOT_STICKY, startId);

		final String url = intent.getStringExtra("url");

		// Starts are ignored while a download is running or when the URL is null or empty; a URL
		// not ending in ".mp3" (checked case-sensitively) clears the flag and stops the service.
		if (!isDown && !TextUtils.isEmpty(url)) {
			isDown = true;

			if (url.endsWith(".mp3")) {
				this.downloadAdvertAudio(url);
			} else {
				isDown = false;
				stopSelf();
			}
		}

		return Service.START_NOT_STICKY;
	}

	protected void downloadAdvertAudio(final String url) {

		String path = Environment.getExternalStorageDirectory().getPath() + "/advertAudio/";

		String fileName = MD5Encoder.encode(url) + ".mp3";

		String filePath = path + fileName;

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.download(url, filePath, true, true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// saveCompleteHandle already calls stopSelf; this second call happens after the
				// preferences are written.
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

	/**
	 * The URL is saved under its own key so the global service can compare it with later requests;
	 * the file name is saved under a second key.
	 */
	protected void saveCompleteHandle(String url) {
		isDown = false;

		Map<String, Object> dataMap = new HashMap<>();

		dataMap.put(NativeDataSaveKey.AdvertAudioURL, url);

		AppSharePreference.saveData(NativeDataSaveKey.AdvertAudioURL, dataMap, this);

		// The map is cleared and reused, so the second save holds only the file name.
		dataMap.clear();

		String md5Name = MD5Encoder.encode(url) + ".mp3";

		dataMap.put(NativeDataSaveKey.AdvertAudioMD5Name, md5Name);

		AppSharePreference.saveData(NativeDataSaveKey.AdvertAudioMD5Name, dataMap, this);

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
