/*
 * Fetches the splash image named by the "url" extra through Fresco's image pipeline and records in
 * shared preferences the URL and whether an image was decoded. The URL and a false flag are
 * written before the fetch starts, so readers see false until a decoded image arrives, and true
 * only after it does. The service stops itself on success or failure. DownloadTaskListener maps
 * Universal Image Loader callbacks onto the same three handlers.
 */
package com.ixnevex.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.HashMap;
import java.util.Map;

public class SplashDownloadService extends Service {

	protected static final String TAG = SplashDownloadService.class.getName();

	protected boolean isDown = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Unlike the other download services there is no isDown check here, so every start command
		// begins a new fetch.
		super.onStartCommand(intent, Service.START_NOT_STICKY, startId);
		String url = intent.getStringExtra("url");
		downLoadImg(url);
		return Service.START_NOT_STICKY;
	}

	/**
	 * fresco下载图片
	 * 
	 * @param url
	 */
	private void downLoadImg(String url) {
		// The URL is saved before fetching, so the global service treats it as current even if the
		// fetch later fails.
		startLoadingHandle(url);
		Uri uri = Uri.parse(url);
		ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true)
				.build();
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		// Fresco caches the decoded result; this service only checks that decoding succeeded.
		DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
		// CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so the
		// handlers run off the main thread.
		dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
			@Override
			protected void onFailureImpl(
					DataSource<CloseableReference<CloseableImage>> dataSource) {
				loadingFailedHandle();
			}

			@Override
			protected void onNewResultImpl(
					DataSource<CloseableReference<CloseableImage>> dataSource) {
				CloseableReference<CloseableImage> ref = dataSource.getResult();
				// A null result returns without writing the flag or stopping the service.
				if (ref == null) {
					return;
				}
				try {
					final CloseableImage image = ref.get();
					if (image != null) {
						loadingCompleteHandle();
					}
				} finally {
					// Closing the reference releases the decoded image's memory; finally makes
					// this happen even if a handler throws.
					CloseableReference.closeSafely(ref);
				}
			}
		}, CallerThreadExecutor.getInstance());
	}

	/**
	 * Two separate saves: the URL under one key and the image flag reset to false under another.
	 */
	protected void startLoadingHandle(String url) {
		Map<String, Object> saveMap = new HashMap<String, Object>();

		saveMap.put(NativeDataSaveKey.SplashImageURL, url);

		AppSharePreference.saveData(NativeDataSaveKey.SplashImageURL, saveMap, this);

		saveMap.clear();

		saveMap.put(NativeDataSaveKey.SplashImage, false);

		AppSharePreference.saveData(NativeDataSaveKey.SplashImage, saveMap, this);
	}

	/**
	 * Records that no image is ready, then stops the service.
	 */
	protected void loadingFailedHandle() {
		isDown = false;

		Map<String, Object> saveMap = new HashMap<String, Object>();

		saveMap.put(NativeDataSaveKey.SplashImage, false);

		AppSharePreference.saveData(NativeDataSaveKey.SplashImage, saveMap, this);

		stopSelf();
	}

	protected void loadingCompleteHandle() {
		isDown = false;

		Map<String, Object> saveSharedPreferenceMap = new HashMap<String, Object>();

		saveSharedPreferenceMap.put(NativeDataSaveKey.SplashImage, true);

		AppSharePreference.saveData(NativeDataSaveKey.SplashImage, saveSharedPreferenceMap, this);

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

	/**
	 * Holds the URL so that onLoadingStarted can save it before loading; cancellation stops the
	 * service without touching preferences.
	 */
	protected class DownloadTaskListener implements ImageLoadingListener {

		protected String url;

		public DownloadTaskListener(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			isDown = false;
			stopSelf();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			loadingCompleteHandle();
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			loadingFailedHandle();
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			startLoadingHandle(url);
		}

	}
}
