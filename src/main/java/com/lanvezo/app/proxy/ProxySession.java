/*
 * Wraps a native proxy/cache session in a Java object and keeps the sessions built by its
 * factories in a static map keyed by url string. The first factory call lazily runs init. init
 * creates that map, prepares a cache subfolder under the app's external cache directory and
 * installs one callback. That callback finds sessions by key and forwards progress, size, error
 * and message events to each session's listener. Instance methods pass nativeHandle to ProxyJni,
 * so they rely on a factory having produced a handle and on destroy not having run yet.
 */
package com.lanvezo.app.proxy;

import android.content.Context;

import com.lanvezo.app.jni.ProxyCallbackHolder;
import com.lanvezo.app.jni.ProxyJni;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建缓存会话
 * 
 */
public class ProxySession {
	/**
	 * Key under which this session sits in sessions; for createFromUrl it is the uppercase MD5 hex
	 * of the original url.
	 */
	private String url = null;
	private String originalUrl = null;
	private HashMap<String, String> headers = null;
	/**
	 * Handle from ProxyJni that every native call uses; destroy resets it to 0.
	 */
	private long nativeHandle = 0;
	private ProxySessionListener listener = null;
	/**
	 * Gate for onMessage delivery: native messages reach the listener only while this is true.
	 */
	private boolean sessionInfoEnabled = false;
	private boolean tsLogging = false;

	// 创建的ProxySession，放入这个数组中，管理和查询时候用
	public static HashMap<String, ProxySession> sessions = null;

	// 是否初始化完成
	public static boolean initialized = false;

	// 本地缓存目录
	public static String cacheDir = "";

	// 不能直接创建，通过工厂方法创建
	private ProxySession() {
	}

	// 通过url获取一个Session，失败返回null
	public static ProxySession getOrCreate(Context context, String url) {
		// init must run before sessions is touched, because init is what creates the map.
		if (!initialized) {
			init(context);
			initialized = true;
		}

		// A session already stored for the same url is reused instead of opening a second native
		// session.
		ProxySession existing = sessions.get(url);
		if (existing != null) {
			return existing;
		}

		// 创建原生session
		long handle = ProxyJni.create2(url);
		// A zero handle means native creation failed, so nothing is stored and the caller gets
		// null.
		if (handle != 0) { // 创建session成功了
			ProxySession newSession = new ProxySession();
			newSession.url = url;
			newSession.nativeHandle = handle;
			sessions.put(url, newSession);
			return newSession;
		} else {
			return null;
		}
	}

	/**
	 * 工厂方法，创建ProxySession
	 * 
	 * @param context
	 *            Context
	 * @param newUrl
	 *            新的url，作为管理列表中的key
	 * @param originalUrl
	 *            原始的url
	 * @param hs
	 *            原始的url对应的Header
	 * @return ProxySession
	 */
	public static ProxySession create(Context context, String newUrl, String originalUrl, Map<String, String> hs) {
		if (!initialized) {
			init(context);
			initialized = true;
		}
		// Unlike getOrCreate, this builds a new session every time, and its put replaces any
		// earlier entry stored under newUrl.
		ProxySession newSession = new ProxySession();
		newSession.originalUrl = originalUrl;
		newSession.url = newUrl;
		String headerStr = "";
		if (hs != null && hs.size() > 0) {
			// The caller's map is copied, so its later changes don't reach the session; with null
			// or empty headers, headers stays null and an empty string goes to native.
			newSession.headers = new HashMap<String, String>(hs);
			headerStr = headersToJson(newSession.headers);
		}
        newSession.nativeHandle = ProxyJni.create(newSession.url, newSession.originalUrl, headerStr);

		// 放入管理列表
		sessions.put(newUrl, newSession);
		return newSession;
	}

	/**
	 * 工厂方法，以原始url的md5作为新的url创建ProxySession
	 * 
	 * @param context
	 *            Context
	 * @param originalUrl
	 *            原始的url
	 * @param hs
	 *            原始的url对应的Header
	 * @return ProxySession
	 */
	public static ProxySession createFromUrl(Context context, String originalUrl, Map<String, String> hs) {
		// 计算原url的md5
		String md5 = md5(originalUrl);
		// The digest of originalUrl is the map key, so passing the same url to this factory always
		// yields the same key.
		return create(context, md5, originalUrl, hs);
	}

	// 计算原来的url的md5的服务id
	private static String md5(String str) {
		// Returns 32 uppercase hex characters for the 16-byte digest; if MD5 is unavailable it
		// falls back to the decimal String.hashCode, which may be negative.
		try {
			// 创建一个提供信息摘要算法的对象，初始化为md5算法对象 
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
		  
			// 计算后获得字节数组 
			md.update(str.getBytes()); 
            // getBytes uses the platform default charset, so for non-ASCII urls the digest depends
            // on that charset.
            byte[] bytes = md.digest(); 

			// 把数组每一字节换成16进制连成md5字符串 
			return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(str.hashCode());
		}
	}
	
	// 组合headers转换成json
	private static String headersToJson(Map<String, String> hs) {
		// Builds {"headers":["Name: value", ...]} with one entry per header in map iteration
		// order, e.g. Cookie=a gives {"headers":["Cookie: a"]}; yields an empty string if JSON
		// building fails.
		String ret = "";
        try {
			JSONObject jobj = new JSONObject();
			JSONArray jarray = new JSONArray();
			for(String key : hs.keySet()) {
				jarray.put(String.format("%s: %s", key, hs.get(key)));
			}
			jobj.put("headers", jarray);
			ret = jobj.toString();
		} catch(JSONException e) {
		}
		return ret;
	}


	// 把数组每一字节换成16进制大写连成md5字符串 
	private static String toHex(byte bytes[]) { 
		StringBuilder hexValue = new StringBuilder(); 

		for (int i = 0; i < bytes.length; i++) { 
			// Masking turns the signed byte into 0-255, e.g. byte -1 becomes 255 and prints as FF.
			int val = ((int) bytes[i]) & 0xff; 

			// A leading zero keeps each byte at exactly two characters, e.g. 10 becomes 0A.
			if (val < 16) {
				hexValue.append('0'); 
			} 

			hexValue.append(Integer.toHexString(val).toUpperCase());
		}
		return hexValue.toString().toUpperCase();
	}
	
	// 初始化，为所有session初始化
	private static void init(Context context) {
		// 新建一个用来保存缓存session的数组
		sessions = new HashMap<String, ProxySession>();

		// 获取外部缓存路径
		File cache = context.getExternalCacheDir();
		// Without a writable external cache directory, native init is skipped and cacheDir keeps
		// its previous value, but the map and callback are still set up.
		if (cache == null || !cache.isDirectory() || !cache.canWrite()) {
		} else {
			cacheDir = cache.getAbsolutePath();
			String bestvCache = cacheDir + "/bestv_video_cache";
			File bestvCacheDir = new File(bestvCache);
			if(!bestvCacheDir.exists()){
				bestvCacheDir.mkdirs(); 
			}
			ProxyJni.init(bestvCache);
		}

		// One process-wide callback serves all sessions; events whose key is not in sessions, such
		// as destroyed ones, are dropped.
		ProxyCallbackHolder.gCallback = new ProxyCallback() {
			public void onProgress(String key, float progress, long currentSize, long speed) {
				ProxySession ps = sessions.get(key);
				if (ps != null && ps.listener != null) {
					ps.listener.onProgress(ps, progress, currentSize, speed);
				}
			}

			public void onError(String key, int code, String errorMsg) {
				ProxySession ps = sessions.get(key);
				// The native code indexes ErrorCode by ordinal, so it follows declaration order: 0
				// is No_Error, 2 is Error_ConnectionFailed.
				ErrorCode error = ErrorCode.values()[code];
                if (ps == null) {
                    return;
                }
				// Each Error_ value stops both download and proxy before the listener is told;
				// No_Error and the timeout warning are only forwarded.
				switch (error) {
					case Error_ConnectionFailed:
					case Error_AccessInvalid:
					case Error_DataRecvFailed:
					case Error_DataFormatError:
					case Error_ReadFailed:
					case Error_WriteFailed:
					case Error_Unknown:
						ps.stopDownload();
						ps.stopProxy();
						break;

					case No_Error:
					case Warning_TransmissionTimeout:
						break;
				}

				if (ps != null && ps.listener != null) {
					ps.listener.onError(ps, error, errorMsg);
				}
			}

			// 通知总大小
			public void onSize(String key, long size) {
				ProxySession ps = sessions.get(key);
				if (ps != null && ps.listener != null) {
					ps.listener.onSize(ps, size);
				}
			}

			// 用于native向上层传递消息
			public void onMessage(String key, String param) {
				ProxySession ps = sessions.get(key);
				if (ps != null && ps.listener != null && ps.sessionInfoEnabled) {
					// 参数放到message
					ps.listener.onMessage(ps, param);
				}
			}
		};
	}

	/**
	 * Flat JSON object of the map's entries, e.g. {"a":"1"}; an empty string if JSON building
	 * fails.
	 */
	private static String mapToJson(Map<String, String> hs) {
		String ret = "";
		try {
			JSONObject jobj = new JSONObject();
			for(String key : hs.keySet()) {
				jobj.put(key, hs.get(key));
			}
			ret = jobj.toString();
		}catch (JSONException e) {
		}
		return ret;
	}


	public String getUrl() {
		return url;
	}

	public void setListener(ProxySessionListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs under the same object lock as startTsLog and stopTsLog, so a log config change does not
	 * interleave with starting or stopping.
	 */
	public void configureTsLog(String url, String filename, int maxLogCount, Map<String, String> hs) {
		synchronized (this) {
			String cookiesStr = mapToJson(hs);
            ProxyJni.tslogconfig(nativeHandle, url, filename, maxLogCount, cookiesStr);
		}
	}

	// 重新设置播放url地址，成功返回true，失败返回false
	public boolean resetUrl(String _originalUrl, Map<String, String> _headers) {
		// originalUrl is always replaced, but stored headers change only when non-empty ones are
		// given; otherwise an empty header string goes to native.
		this.originalUrl = _originalUrl;
		String headerStr = "";
		if (_headers != null && _headers.size() > 0) {
			this.headers = new HashMap<String, String>(_headers);
			headerStr = headersToJson(this.headers);
		}
        return ProxyJni.reseturl(nativeHandle, this.originalUrl, headerStr);
	}

	// 销毁创建的session
	public void destroy() {
		// 清除管理的句柄
		sessions.remove(url);
		// Removing the map entry and listener first means callbacks arriving during native
		// teardown find no session to notify.
		listener = null;
        ProxyJni.destroy(nativeHandle);
		nativeHandle = 0;
	}

	// 开始提供代理服务
	public void startProxy() {
        ProxyJni.proxystart(nativeHandle);
	}

	// 停止代理服务
	public void stopProxy() {
        ProxyJni.proxystop(nativeHandle);
	}

	// 获得用于代理服务的本地地址
	public String getLocalUrl() {
		return ProxyJni.getlocalurl(nativeHandle);
	}
	
	// 成员中获得当前session的信息
	public Map<String, String> getSessionReport() {
        // A null or empty report gives an empty map; malformed JSON returns whatever entries were
        // read before parsing failed.
        String ret = ProxyJni.sessionreport(nativeHandle);
		HashMap<String, String> map = new HashMap<String, String>();
		if ( ret != null && ret.length() > 0) {
			try {
				JSONObject jobj = new JSONObject(ret);
				for(Iterator key = jobj.keys(); key.hasNext();){
					String k = key.next().toString(); 
					map.put(k, jobj.getString(k));
				}
			} catch (JSONException e) {
			}
		}
		return map;
	}

	// 检查是不是有请求，返回true，没有请求返回false
	public boolean isProxying() {
		return ProxyJni.isproxying(nativeHandle);
	}

	// 检查是不是有下载，返回true，没有下载返回false
	public boolean isDownloading() {
        return ProxyJni.isdownloading(nativeHandle);
	}

	// 停止下载
	public void stopDownload() {
        ProxyJni.downloadstop(nativeHandle);
	}
	
	// 开启子段日志
	public void startTsLog() {
		// Flag and native call change together under the lock, so isTsLogging matches the last
		// start or stop made.
		synchronized (this) {
			tsLogging = true;
            ProxyJni.tslogstart(nativeHandle);
		}
	}
	
	// 关闭子段日志
	public void stopTsLog() {
		synchronized (this) {
			tsLogging = false;
            ProxyJni.tslogstop(nativeHandle);
		}
	}
	
	public boolean isTsLogging() {
		return tsLogging;
	}
}
