/*
 * Reacts to DownloadManager completion broadcasts. It looks up the finished download by id and, on
 * success, starts the package installer for an APK. It then scans the app files directory for
 * names beginning "mplus_download_" that carry a 14-digit yyyyMMddHHmmss stamp and the download
 * id. Expired ones are deleted, and the first match is read, decrypted with CipherUtil and split
 * on "|||", and its first part is requested with an HTTP GET on a new thread. The matched file is
 * deleted afterwards. Any exception is logged.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.com.qualezo.sdk.common.CipherUtil;
import cn.com.qualezo.sdk.types.TrackEvent;
import cn.com.qualezo.sdk.network.HttpUtils2;
import cn.com.qualezo.sdk.network.Logger;

/**
 * 监听下载完成广播，安装apk，读取存储文件并上报下载完成
 */
public class MplusCompleteReceiver extends BroadcastReceiver {

	/**
	 * Seven days in seconds, which is 604800.
	 */
	private final int expireSeconds = 7 * 24 * 3600;

	public MplusCompleteReceiver() {
	}

	/** 时间格式为格式化字符串yyyyMMddHHmmss后 */
	private boolean isExpired(final String time) {
		// Defaults to true, so a stamp that fails to parse counts as expired.
		boolean isExpired = true;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Date pDate = sdf.parse(time);
			// 当前时间
			java.util.Date cdate = new java.util.Date();
			long seconds = (cdate.getTime() - pDate.getTime()) / 1000;
			// An age under seven days is kept; a stamp in the future gives a negative age and is
			// also kept.
			isExpired = seconds < expireSeconds ? false : true;
		} catch (ParseException e) {
		}
		return isExpired;
	}
	
	
	@Override
	public void onReceive(final Context context, Intent intent) {

		// 如果小于9, 则没有该 action
		if (Integer.valueOf(Build.VERSION.SDK) < 9) {
			return;
		}

		try {
			String action = intent.getAction();

			DownloadManager dManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);

			// 下载完成
			if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
				// 从广播中获取DownloadID
				Long myDwonloadID = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				// 根据ID，精确查找
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(myDwonloadID);
				Cursor c = dManager.query(query);
				// An id with no matching row means nothing is done.
				if (c.moveToFirst()) {
					int status = c.getInt(c
							.getColumnIndex(DownloadManager.COLUMN_STATUS));
					String uriString = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					String sourceUrlString = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_URI));
					String mediaType = c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));

					// 下载成功
					if (status == DownloadManager.STATUS_SUCCESSFUL) {
						Logger.debug("下载完成  Uri = " + uriString);
						if (mediaType.equals("application/vnd.android.package-archive")) {
							Intent installApkIntent = new Intent(
									Intent.ACTION_VIEW);
							// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
							// receiver's non-activity context.
							installApkIntent
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// 进行相应的处理
							installApkIntent.setDataAndType(Uri.parse(uriString),
									"application/vnd.android.package-archive");
							context.startActivity(installApkIntent);
						}

						File rootFile = context.getFilesDir();
						File[] files = rootFile.listFiles();

						for (int i = 0; i < files.length; i++) {
							String fileName = files[i].getName();
						}

						if (rootFile.exists()) {
							String[] fileNames = rootFile
									.list(new FilenameFilter() {

										@Override
										public boolean accept(File dir,
												String filename) {
											if (filename
													.startsWith("mplus_download_")) {
												// Characters 15 to 28 of the name are the time
												// stamp; a name too short for this throws, and the
												// outer catch logs it.
												final String acivateTime = filename
														.substring(
																"mplus_download_"
																		.length(),
																"mplus_download_"
																		.length()
																		+ 14);
												// yyyyMMddHHmmss
												if (isExpired(acivateTime)) {
													Logger.debug(filename
															+ "下载文件已过期，删除");
													context.getFileStreamPath(filename).delete();
												}

												if (filename
														.length() > "mplus_download_"
														.length() + 16) {
													// The id runs from index 30 up to the last dot,
													// skipping one separator after the stamp. With
													// prefix, stamp, separator, "42" and an extension,
													// the id is "42".
													String id = filename
															.substring(
																	"mplus_download_"
																			.length() + 15,
																	filename.lastIndexOf("."));
													return id.equals(String
															.valueOf(myDwonloadID));
												}
											}
											return false;
										}
									});

							// Only the first matching file is used.
							if (fileNames.length > 0) {
								FileInputStream fis = context
										.openFileInput(fileNames[0]);
								ByteArrayOutputStream stream = new ByteArrayOutputStream();
								byte[] buffer = new byte[1024];
								int count;
								while ((count = fis.read(buffer)) != -1) {
									stream.write(buffer, 0, count);
								}
								stream.flush();
								stream.close();
								fis.close();

								byte[] array = CipherUtil.decrypt(stream
										.toByteArray());
								// The split pattern escapes the pipes, so it splits on the literal
								// "|||".
								final String[] parts = new String(array)
										.split("\\|\\|\\|");
								if (parts != null && parts.length > 0) {
									// The request runs off the broadcast thread. The file is
									// deleted right after the thread starts, without waiting for
									// the request.
									new Thread() {
										@Override
										public void run() {
											try {
												String url = parts[0];
												Logger.debug("download url = " + url);
												if (url != null) {
													Logger.debug("发送消息  type = "+TrackEvent.Download_completed);
													HttpUtils2.httpGet(url);
												}
											} catch (Exception ex) {
												ex.printStackTrace();
											}
										}
									}.start();
								}
								// 文件删掉
								context.getFileStreamPath(fileNames[0]).delete();
							}
						}

					} else if (status == DownloadManager.STATUS_FAILED) {
						// A failed download is only logged.
						Logger.debug("下载失败");
					}
				}
			}
		} catch (Exception e) {
			Logger.error("接收器异常= " + e.toString());
		}
	}

}
