/*
 * A background service that registers a receiver for the "AppGlobalBroadcast" action and sends
 * each received intent, by its integer "code" extra, either to the statistics service or to one of
 * three download services. An intent is acted on only when its "pkg" extra equals this app's
 * package name. For each download kind, the last URL saved in shared preferences is compared with
 * the new one. A changed URL stops any running instance and starts a fresh one; an unchanged URL
 * starts the service only if it is not already running. Every start command is also forwarded to
 * the statistics service.
 */
package com.ixnevex.reslib.service.global;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.webkit.URLUtil;

import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.reslib.broadcast.AppGlobalBroadcast;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.service.splash.AdvertAudioDownloadService;
import com.ixnevex.reslib.service.splash.SplashDownloadService;
import com.ixnevex.reslib.service.splash.WebLoadImageDownloadService;
import com.ixnevex.reslib.service.statistic.StatisticService;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.Map;

public class AppGlobalService extends Service implements AppGlobalBroadcast.GlobalBroadcastReciveHandle {

	private static final String TAG = AppGlobalService.class.getName();

	protected AppGlobalBroadcast appGlobalBroadcast;

	protected Intent startIntent;

	/**
	 * Scans up to 150 running services for one whose class name matches this class, and returns
	 * false when none does, including when the list is empty.
	 */
	public static boolean isServiceRun(Context context) {

		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(150)) {
			if (service.service.getClassName().equals(
					AppGlobalService.class.getName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Same scan as isServiceRun but for any class; the invoke methods use its answer to choose
	 * between restarting, starting or leaving a download service alone.
	 */
	protected boolean checkServiceIsRun(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(150)) {
			if (service.service.getClassName().equals(serviceClass.getName())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The receiver is created once, and its handle points back to this service so that each
		// broadcast it receives reaches broadcastRecivehandle.
		if (appGlobalBroadcast == null) {
			appGlobalBroadcast = new AppGlobalBroadcast();
			appGlobalBroadcast.handle = this;
		}

		// Called before any receiver or download service can run, so package-level file settings
		// are in place first.
		FileUtil.initPackage(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("AppGlobalBroadcast");

		try {
			// From API 33 a receiver registered at runtime must say whether it is exported;
			// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app. A failed registration
			// is only logged, and the service then runs without receiving broadcasts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(appGlobalBroadcast, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(appGlobalBroadcast, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The start intent is kept in a field, then the same object is retargeted and forwarded to
		// StatisticService.
		startIntent = intent;
		startStatisticService(intent);
		// The superclass result is not used; START_REDELIVER_INTENT asks the system to restart the
		// service after its process is killed and to redeliver the last intent.
		super.onStartCommand(intent, Service.START_REDELIVER_INTENT,
				Service.START_NOT_STICKY);
		return Service.START_REDELIVER_INTENT;
	}

	/**
	 * setClass changes the caller's intent object in place, so every extra it carries goes to
	 * StatisticService unchanged.
	 */
	protected void startStatisticService(Intent intent) {
		intent.setClass(this, StatisticService.class);
		startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "global service killed");
		try {
			unregisterReceiver(appGlobalBroadcast);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * 接收广播处理
	 * 
	 * @param intent
	 */
	@Override
	public void broadcastRecivehandle(Intent intent) {

		// A missing "code" reads as 0 and is rejected below together with negative values.
		int code = intent.getIntExtra("code", 0);

		String pkgName = intent.getStringExtra("pkg");

		// A missing "pkg" extra reads as null, equals fails, and the broadcast is ignored.
		if (!this.getPackageName().equals(pkgName)) {
			return;
		}

		if (code < 1) {
			return;
		}

		// Example: code 3 with a matching pkg goes to the advert audio service; codes of 5 and
		// above fall to default and do nothing.
		switch (code) {
		case 1:
			this.invokeSplashDownloadService(intent);
			break;
		case 2:
			this.startStatisticService(intent);
			break;
		case 3:
			this.invokeAdverAudioDownloadService(intent);
			break;
		case 4:
			this.invokeWebLoadImageDownloadService(intent);
			break;
		default:
			break;
		}
	}

	protected void invokeSplashDownloadService(Intent intent) {

		Map<String, Object> splashURLStr = AppSharePreference.getSharedData(
				NativeDataSaveKey.SplashImageURL, this);

		// An empty string stands for no saved URL, so any valid new URL differs from it and starts
		// a download.
		String lastSplashURL = "";

		if (splashURLStr.containsKey(NativeDataSaveKey.SplashImageURL)) {
			lastSplashURL = splashURLStr.get(NativeDataSaveKey.SplashImageURL)
					.toString();
		}

		String url = intent.getStringExtra("url");

		// isNetworkUrl rejects null and anything that is not an http or https URL, so no service
		// starts for those.
		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}

		boolean isServiceRun = checkServiceIsRun(SplashDownloadService.class);

		// Saved "a", new "b": the running instance is stopped and restarted with "b". Saved "a",
		// new "a": the service starts only if it is not running, otherwise nothing happens.
		if (!lastSplashURL.equals(url)) {
			if (isServiceRun) {
				stopService(new Intent(this, SplashDownloadService.class));
			}
			intent.setClass(this, SplashDownloadService.class);
			startService(intent);
		} else if (!isServiceRun) {
			intent.setClass(this, SplashDownloadService.class);
			startService(intent);
		}
	}

	/**
	 * Same decision as the splash case, keyed on the saved advert audio URL and aimed at
	 * AdvertAudioDownloadService.
	 */
	protected void invokeAdverAudioDownloadService(Intent intent) {

		Map<String, Object> adverAudioURLStr = AppSharePreference
				.getSharedData(NativeDataSaveKey.AdvertAudioURL, this);

		String lastAdverAudioURL = "";

		if (adverAudioURLStr.containsKey(NativeDataSaveKey.AdvertAudioURL)) {
			lastAdverAudioURL = adverAudioURLStr
					.get(NativeDataSaveKey.AdvertAudioURL).toString();
		}

		String url = intent.getStringExtra("url");

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}

		boolean isServiceRun = checkServiceIsRun(AdvertAudioDownloadService.class);

		if (!lastAdverAudioURL.equals(url)) {
			if (isServiceRun) {
				stopService(new Intent(this, AdvertAudioDownloadService.class));
			}
			intent.setClass(this, AdvertAudioDownloadService.class);
			startService(intent);
		} else if (!isServiceRun) {
			intent.setClass(this, AdvertAudioDownloadService.class);
			startService(intent);
		}
	}

	/**
	 * Same decision again, keyed on the saved web load image URL and aimed at
	 * WebLoadImageDownloadService.
	 */
	protected void invokeWebLoadImageDownloadService(Intent intent) {

		Map<String, Object> webLoadImageURLStr = AppSharePreference
				.getSharedData(NativeDataSaveKey.WebLoadImageURL, this);

		String lastWebLoadImageURL = "";

		if (webLoadImageURLStr.containsKey(NativeDataSaveKey.WebLoadImageURL)) {
			lastWebLoadImageURL = webLoadImageURLStr.get(
					NativeDataSaveKey.WebLoadImageURL).toString();
		}

		String url = intent.getStringExtra("url");

		if (!URLUtil.isNetworkUrl(url)) {
			return;
		}

		boolean isServiceRun = checkServiceIsRun(WebLoadImageDownloadService.class);

		if (!lastWebLoadImageURL.equals(url)) {
			if (isServiceRun) {
				stopService(new Intent(this, WebLoadImageDownloadService.class));
			}
			intent.setClass(this, WebLoadImageDownloadService.class);
			startService(intent);
		} else if (!isServiceRun) {
			intent.setClass(this, WebLoadImageDownloadService.class);
			startService(intent);
		}
	}
}
