/*
 * Builds the HTML page a web view shows for an ad. The ad markup's mraid.js or commented-out
 * mplus.js script tag is replaced with an inline script that defines a _acSDK configuration object
 * from ad fields and device data. For MRAID ads the page also links a local mraid.js and is
 * wrapped in a full html document with a viewport. The mraid.js file must already be in the app
 * files directory, normally put there by preloadMraid, or the MRAID path returns null. Downloads
 * share a static lock and are keyed by the token kept in Constants.sdkVersion.
 */
package cn.com.qualezo.sdk.show.render;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.qualezo.sdk.common.Constants;
import cn.com.qualezo.sdk.common.FileUtil2;
import cn.com.qualezo.sdk.common.StringUtil;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.model.AdParams;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

/**
 * web端广告页面渲染
 * 
 */
public class AdHtmlUtils {
	/**
	 * Matches a bare mraid.js script tag, with an optional type attribute, in either the
	 * self-closing or the separate closing-tag form.
	 */
	private static final Pattern mraidScriptPattern = Pattern.compile("<script[ ]+(type=['\"]text/javascript['\"][ ]+)?src=['\"]mraid\\.js['\"](/>|></script>)");
	/**
	 * Matches an mplus.js script tag only when it sits inside an HTML comment, so the placeholder
	 * is inert until it is replaced.
	 */
	private static final Pattern mplusScriptPattern = Pattern.compile("<!--[ ]*<script[ ]+(type=['\"]text/javascript['\"][ ]+)?src=['\"]mplus\\.js['\"](/>|></script>)[ ]*-->");
	/**
	 * Carries 24 %s slots filled by position, so argument order in the format calls decides every
	 * field. For example lat and lng get the click and download URLs, mid gets the report URL, and
	 * ut gets the chosen id type. sysV is fixed when the class loads.
	 */
	private static String adScriptTemplate = "<script type='text/javascript'>_acSDK={};_acSDK.display='android';_acSDK.sysV='" + Build.VERSION.SDK_INT + "';_acSDK.sensor=1;_acSDK.sdkV='3.0.1';_acSDK.lbs='%s';_acSDK.mpp='%s';_acSDK.sdkParam={sysV:'%s',sensor:1,sdkV:'%s',display:'android',lbs:{lat:'%s',lng:'%s',dfn:'%s',},adInfo:{mid:'%s',cid:'%s',aid:'%s',at:'%s',mpp:'%s',guid:'%s',mpid:'%s'},deviceID:{ut:'%s',muid:'%s',imei:'%s',mac:'%s',aaid:'%s'},deviceInfo:{net:'%s',bn:'%s',mnc:'%s',mn:'%s',pad:'%s'}};</script>";
	/**
	 * Held only by preloadMraid, so a check and a download of mraid.js never overlap with another
	 * one.
	 */
	private static final Lock fileLock = new ReentrantLock();
	/**
	 * 数值除法取整
	 * 
	 * @param quot
	 *            参与除法运算的参数
	 * @param divisor
	 *            除数
	 * @return quot/divisor四舍五入后值
	 */
	public static int divideAndRound(int quot, float divisor) {
		// Float division, then half-up rounding: 7 / 2.0f = 3.5 gives 4. A zero divisor gives
		// Infinity, which Math.round turns into Integer.MAX_VALUE.
		return Math.round(quot / divisor);
	}

	public static int dipToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results: 3dp at density 1.5 is 4.5 + 0.5
		// = 5 px.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 在mplus.js/mraid.js脚本标签后插入base标签
	 */
	public static String insertScriptBaseHref(Context context, AdItem2 adItem) {
		// The ad markup is read from the video URL field.
		String html = adItem.getVideoUrl();
		if (mplusScriptPattern.matcher(html).find() && !html.contains("<base href=") && adItem.getCoverUrl() != null) {
			String base = "<base href=\"" + adItem.getCoverUrl().substring(0, adItem.getCoverUrl().lastIndexOf("/") + 1) + "\"/>";
			html = mplusScriptPattern.matcher(html).replaceAll("<!--<script src='mplus.js'></script>-->" + base);
		}
		// If the mplus step ran, the markup now holds a base tag, so this branch is skipped and
		// only one base tag is ever added.
		if (mraidScriptPattern.matcher(html).find() && !html.contains("<base href=") && adItem.getCoverUrl() != null) {
			String base = "<base href=\"" + adItem.getCoverUrl().substring(0, adItem.getCoverUrl().lastIndexOf("/") + 1) + "\"/>";
			html = mraidScriptPattern.matcher(html).replaceAll("<script src=\"mraid.js\"></script>" + base);
		}
		return html;
	}
	/**
	 * 构建广告HTML（包括脚本等）
	 * 
	 * @param context
	 * @param adItem(广告原始的html等内容)
	 * @param item(广告属性)
	 * @return 广告H5页面
	 */
	public static String buildAdHtml(Context context, AdItem2 adItem, AdInfo item) {
		// Null input gives an empty string, while a missing mraid.js below gives null, so callers
		// see two different failure values.
		if (adItem == null || item == null) {
			return "";
		}
		String html = adItem.getVideoUrl();
		// When the ad has no click or download URL, the lat and lng fields fall back to the stored
		// offsets.
		String url = String.valueOf(Constants.offsetY);
		String html5 = String.valueOf(Constants.offsetX);
		if (!TextUtils.isEmpty(item.getClickUrl())) {
			url = item.getClickUrl();
		}
		if (!TextUtils.isEmpty(item.getDownloadUrl())) {
			html5 = item.getDownloadUrl();
		}
		String lbs = "lat=" + url + "&lng=" + html5 + "&dfn=" + item.getShareUrl();
		String adScript = adScriptTemplate;
		try {
			String mac = URLEncoder.encode(DeviceInfo2.getMacAddress2(context), "utf-8");
			String imei = URLEncoder.encode(DeviceInfo2.getImei(context), "utf-8");
			String androidID = URLEncoder.encode(DeviceInfo2.getAndroidId(context), "utf-8");
			String mpid = "mac";
			String muid;
			if (TextUtils.isEmpty(mac)) {
				mpid = "imei";
				muid = imei;
			} else {
				muid = mac;
			}
			// The IMEI check runs last, so an empty IMEI picks the Android ID even when a MAC
			// exists. If the IMEI is present, the MAC wins and the IMEI is used only when the MAC
			// is empty.
			if (TextUtils.isEmpty(imei)) {
				mpid = "aaid";
				muid = androidID;
			}
			// If any encode or lookup throws, for example on a null device value, adScript keeps
			// the raw template with its %s slots.
			adScript = String.format(adScriptTemplate, lbs,
					item.getDeepLink(), Build.VERSION.SDK_INT,
					"3.0.1", url, html5,
					item.getShareUrl(), item.getReportUrl(),
					item.getCloseUrl(), item.getBrandName(), String.valueOf("0"),
					item.getDeepLink(), item.getAdSlotId(), String.valueOf("200"),
					mpid, muid, imei, mac,
					androidID,
					URLEncoder.encode(DeviceInfo2.getNetworkType(context),
							"utf-8"),
					URLEncoder
							.encode(android.os.Build.BRAND.replaceAll(" ", ""),
									"utf-8"), URLEncoder.encode(
									DeviceInfo2.getOperator(context), "utf-8"),
					URLEncoder.encode(android.os.Build.MODEL.replaceAll(" ",
							""), "utf-8"), item.getPayload());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (mraidScriptPattern.matcher(html).find()) {
			Logger.debug("ad is mraid. Utils708");
			// Any ad carrying the mraid.js tag is flagged as preloaded, even when the local file
			// check below then fails.
			adItem.setPreloaded(true);
			String mraidFile = null;
			File mraidFileObj = new File(context.getFilesDir(), "mraid.js");
			if (!mraidFileObj.exists()) {// 判断是否存在mraid.js
				Logger.error("mraid.js\u4e0d\u5b58\u5728");
				return null;
			} else {
				try {
					mraidFile = mraidFileObj.getAbsolutePath();
				} catch (Exception exception) {
					Logger.error(exception.getMessage());
				}
			}

			if (mraidFile != null && mraidFile.length() > 0) {
				String mraidScript = "<script src=\"file://" + mraidFile + "\" type=\"text/javascript\"></script>";
				// The ad script goes before the local mraid.js tag, so _acSDK is defined when
				// mraid.js loads.
				html = wrapHtml(mraidScriptPattern.matcher(html).replaceAll(adScript + mraidScript));
				if (adItem.getWidth() != 0) {
					try {
						Integer.valueOf(Build.VERSION.SDK);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// Only the pre-19 viewport from wrapHtml contains the mplusWidth token, so on
					// newer systems this replace touches only ad content that uses the token.
					html = html.replace("mplusWidth", String.valueOf(adItem.getWidth()));
				}
			}
		}
		// This runs on the possibly wrapped markup, so one ad carrying both tags gets both
		// replacements.
		if (mplusScriptPattern.matcher(html).find()) {
			Logger.debug("ad is mplusJS. Utils737");
			html = mplusScriptPattern.matcher(html).replaceAll(adScript);
		}
		return html;
	}

	/**
	 * Works like buildAdHtml but takes raw markup and a base URL, which is cut to its directory
	 * and set as the page base.
	 */
	public static String buildAdHtmlWithBase(Context context, String htmlIn, String baseUrl, Integer width, AdInfo item) {
		String url = String.valueOf(Constants.offsetY);
		String html5 = String.valueOf(Constants.offsetX);
		if (!TextUtils.isEmpty(item.getClickUrl())) {
			url = item.getClickUrl();
		}
		if (!TextUtils.isEmpty(item.getDownloadUrl())) {
			html5 = item.getDownloadUrl();
		}
		String html = htmlIn;
		String lbs = "lat=" + url + "&lng=" + html5 + "&dfn=" + item.getShareUrl();
		String adScript = adScriptTemplate;
		try {
			String mac = URLEncoder.encode(DeviceInfo2.getMacAddress2(context), "utf-8");
			String imei = URLEncoder.encode(DeviceInfo2.getImei(context), "utf-8");
			String androidID = URLEncoder.encode(DeviceInfo2.getAndroidId(context), "utf-8");
			String mpid = "mac";
			String muid;
			if (TextUtils.isEmpty(mac)) {
				mpid = "imei";
				muid = imei;
			} else {
				muid = mac;
			}
			if (TextUtils.isEmpty(imei)) {
				mpid = "aaid";
				muid = androidID;
			}
			adScript = String.format(adScriptTemplate, lbs,
					item.getDeepLink(), Build.VERSION.SDK_INT,
					"3.0.1", url, html5,
					item.getShareUrl(), item.getReportUrl(),
					item.getCloseUrl(), item.getBrandName(), "0",
					item.getDeepLink(), item.getAdSlotId(), String.valueOf("200"),
					mpid, muid, imei, mac,
					androidID,
					URLEncoder.encode(DeviceInfo2.getNetworkType(context),
							"utf-8"),
					URLEncoder
							.encode(android.os.Build.BRAND.replaceAll(" ", ""),
									"utf-8"), URLEncoder.encode(
									DeviceInfo2.getOperator(context), "utf-8"),
					URLEncoder.encode(android.os.Build.MODEL.replaceAll(" ",
							""), "utf-8"), item.getPayload());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The MRAID check reads the original input, while the mplus check further down reads the
		// possibly wrapped result.
		if (mraidScriptPattern.matcher(htmlIn).find()) {
			String mraidFile = null;
			File mraidFileObj = new File(context.getFilesDir(), "mraid.js");
			if (!mraidFileObj.exists()) {
				return null;
			} else {
				Logger.debug("mraid.js length = " + mraidFileObj.length());
				try {
					mraidFile = mraidFileObj.getAbsolutePath();
				} catch (Exception exception) {
					Logger.error(exception.getMessage());
				}
			}

			if (mraidFile != null && mraidFile.length() > 0) {
				String mraidScript = "<script src=\"file://" + mraidFile + "\" type=\"text/javascript\"></script>";
				// The base passed in is the base URL up to its last slash, and wrapHtmlWithBase
				// adds it only if the content has no base tag.
				html = wrapHtmlWithBase(mraidScriptPattern.matcher(htmlIn).replaceAll(adScript + mraidScript), baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1));
				// wrapHtmlWithBase always writes the mplusWidth viewport, so the width is filled
				// in at every SDK level.
				if (html.contains("mplusWidth")) {
					html = html.replace("mplusWidth", width.toString());
				}
			}
		}

		// A base tag is added next to the script only when none exists yet, so an MRAID-wrapped
		// page is not given a second one.
		if (mplusScriptPattern.matcher(html).find()) {
			String base = "";
			if (!html.contains("<base href=")) {
				base = "<base href=\"" + baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1) + "\"/>";
			}
			html = mplusScriptPattern.matcher(html).replaceAll(adScript + base);
		}
		return html;
	}

	private static String wrapHtml(String content) {
		StringBuffer html = new StringBuffer("<html><head>");

		String viewport = "<meta name=\"viewport\" content=\"width=mplusWidth,target-densitydpi=device-dpi,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"><style>body{margin: 0px; padding: 0px;}</style>";
		// If the SDK string fails to parse, the version stays 0 and the older width-token viewport
		// is used.
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// At SDK 19 and above the viewport uses device-width and leaves out target-densitydpi.
		if (sdkVersion >= 19) {
			viewport = "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"><style>body{margin: 0px; padding: 0px;}</style>";
		}
		html.append(viewport);

		html.append("</head><body>");
		html.append(content);
		html.append("</body></html>");

		return html.toString();
	}

	private static String wrapHtmlWithBase(String content, String base) {
		StringBuffer html = new StringBuffer("<html><head>");

		String viewport = "<meta name=\"viewport\" content=\"width=mplusWidth,target-densitydpi=device-dpi,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"><style>body{margin: 0px; padding: 0px;}</style>";
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (sdkVersion >= 19) {
			viewport = "<meta name=\"viewport\" content=\"width=mplusWidth,minimum-scale=0.1,maximum-scale=10,user-scalable=yes\"><style>body{margin: 0px; padding: 0px;}</style>";
		}
		html.append(viewport);

		// The base tag has to sit in head before the body content so that relative URLs in the ad
		// resolve against it.
		if (content != null && base != null && !content.contains("<base href=")) {
			String ba = "<base href=\"" + base + "\"/>";
			html.append(ba);
		}
		html.append("</head><body>");
		html.append(content);
		html.append("</body></html>");

		return html.toString();
	}

	public static void preloadMraid(Context context, AdParams adparam) {
		try {
			fileLock.lock();
			// A missing token or page URL ends the call early; the finally block still releases
			// the lock.
			if (StringUtil.isEmpty(adparam.getToken()) == true || StringUtil.isEmpty(adparam.getPageUrl())) {
				return;
			}
			String token = adparam.getToken();
			// A token that differs, ignoring case, from the last recorded one forces a fresh
			// download. After that download the file exists, so the check below is skipped.
			if (token != null && token.length() > 0 && !token.equalsIgnoreCase(Constants.sdkVersion)) {
				downloadMraid(context, adparam);
			}
			File mraidFileObj = context.getFileStreamPath("mraid.js");
			// Covers a file that was never stored or has been removed while the token still
			// matches.
			if (!mraidFileObj.exists()) {
				downloadMraid(context, adparam);
			}
		} catch (Exception e) {
			Logger.error("\u4e0b\u8f7dmraid.js\u6587\u4ef6\u5931\u8d25\uff0cerror = " + e.toString());
			e.printStackTrace();
		} finally {
			fileLock.unlock();
		}
	}
	/**
	 * 数值乘法取整
	 * 
	 * @param mult
	 *            参与乘法运算的参数
	 * @param multiplier
	 *            乘数
	 * @return mult*multiplier四舍五入后值
	 */
	public static int multiplyAndRound(int mult, float multiplier) {
		// Multiplies, then rounds half-up: 3 * 1.5f = 4.5 gives 5.
		return Math.round(mult * multiplier);

	}

	private static void downloadMraid(Context context, AdParams adparam) throws Exception {
		// The whole response body is held in memory and then written out as-is.
		byte[] result = HttpDownloader.fetchBytesWithCookies(adparam.getPageUrl());
		String content = new String(result);
		File mraidFileObj = new File(context.getFilesDir(), "mraid.js");

		// The old copy is removed first so the write below starts from an empty file.
		if (mraidFileObj.exists()) {
			mraidFileObj.delete();
		}

		FileUtil2.writeToFile(result, mraidFileObj);
		// The token is recorded only after a successful write. If the fetch or write fails, the
		// exception skips this line, and the next preloadMraid call tries again.
		Constants.sdkVersion = adparam.getToken();
	}
}
