/*
 * A started service that downloads an app update APK over Wi-Fi using xUtils and reports back with
 * a local broadcast. onStartCommand reads a PgyerUpdateBean from the start intent and starts the
 * download only when a network is connected, the active one is Wi-Fi, and a bean is present. If a
 * network is connected but either of the other two conditions fails, the service stops itself;
 * with no connected network, neither branch runs. downLoad sets up the request and follows 301/302
 * redirects by calling itself again. On success the file is moved to update.apk, the bean is
 * broadcast under an app-local action, and the service stops.
 */
package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.newsmodule.model.PgyerUpdateBean;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RedirectHandler;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

public class UpdateService extends Service {
	/**
	 * Holds the Cancelable of the latest download; each downLoad call, including one started by a
	 * redirect, replaces it.
	 */
	public Callback.Cancelable handler;// 下载文件线程
	/**
	 * Set on every start command; onSuccess sends it back in the broadcast, so it must still be
	 * set when the download finishes.
	 */
	PgyerUpdateBean pgyerUpdateBean;

	public UpdateService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent leaves the bean null, which takes the stopSelf branch when a network is
		// up.
		pgyerUpdateBean = intent != null ? intent.<PgyerUpdateBean>getParcelableExtra(Intent.ACTION_GET_CONTENT) : null;
		if (isNetConnected()) {
			// Wi-Fi is judged from the active network only, so a device on mobile data stops the
			// service without downloading.
			if (isWifiConnected() && pgyerUpdateBean != null) {
				Log.i("test", "update wifi connect");
				downLoad(pgyerUpdateBean.getDownloadURL());
			} else {
				stopSelf();
			}
		}

		// The base implementation returns START_STICKY, so the system may restart the service with
		// a null intent, which the null check above handles.
		return super.onStartCommand(intent, flags, startId);
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns true if any known network reports connected, whatever its type.
	 */
	private boolean isNetConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo networkInfo : info) {
					if (networkInfo.isConnected()) {
						return true;
					}
				}
			}
		}

		return false;
	}

	private boolean isWifiConnected() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			// A null active network, such as in airplane mode, counts as not Wi-Fi.
			return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		}

		return false;
	}


	private void downLoad(String url) {
		Log.i("test", "update down url::" + url);
		RequestParams params = new RequestParams(url);
		// 自动重命名下载文件
		params.setAutoRename(true);
		// Auto-rename may give the saved file another name, so onSuccess works from the returned
		// File rather than a fixed name.
		String sdPath = FileUtil.FILEAPK;
		Log.i("test", "update down sdPath:" + sdPath);
		params.setSaveFilePath(sdPath);
		// On a 301/302 with a Location header, this starts a separate download of the first
		// Location value through downLoad and returns null instead of new params.
		params.setRedirectHandler(new RedirectHandler() {
			@Override
			public RequestParams getRedirectParams(UriRequest uriRequest) throws Throwable {
				if (uriRequest.getResponseCode() == 301 || uriRequest.getResponseCode() == 302) {
					Map<String, List<String>> map_head = uriRequest.getResponseHeaders();
					if (map_head.containsKey("Location")) {
						if (map_head.get("Location") != null && map_head.get("Location").size() > 0) {
							String url_location = map_head.get("Location").get(0);
							downLoad(url_location);
						}
					}
				}
				return null;
			}
		});
		// Each download gets its own two-thread executor.
		PriorityExecutor priorityExecutor = new PriorityExecutor(2, false);
		params.setExecutor(priorityExecutor);// 自定义线程池
		params.setCancelFast(true);
		handler = fuck(params);
	}

	/**
	 * Adds the socket factory from SSLSocketClient, starts the GET, and returns its Cancelable for
	 * the handler field.
	 */
	Callback.Cancelable fuck(RequestParams params) {
		params.setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
		Callback.Cancelable cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onSuccess(File result) {
				// Any older update.apk is deleted first so the rename has a free target.
				String path = FileUtil.FILEAPK + "/update.apk";
				File file = new File(path);
				if (file.exists()) file.delete();
				result.renameTo(file);

				// This is a LocalBroadcastManager broadcast, so only receivers registered in this
				// process get the bean.
				Intent intent1 = new Intent("com.ixnevex.chinalmcloud.updateapps");
				intent1.putExtra(Intent.ACTION_GET_CONTENT, pgyerUpdateBean);
				LocalBroadcastManager.getInstance(UpdateService.this).sendBroadcast(intent1);
				Log.i("test", "update down onSuccess");

				// Removes the downloaded file if it is still at its original path after the
				// rename.
				if (result.exists()) result.delete();
				// Only success stops the service; onError and onCancelled just log.
				stopSelf();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.i("test", "update down onError");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Log.i("test", "update down onCancelled::");
			}

			@Override
			public void onFinished() {
				Log.i("test", "update down onFinished::");
			}

			@Override
			public void onWaiting() {
				Log.i("test", "update down onWaiting::");
			}

			@Override
			public void onStarted() {
				Log.i("test", "update down onStarted");
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				Log.i("test", "update down onLoading:" + "l?" + total + "    l1" + current);
			}
		});
		return cancelable;
	}


}
