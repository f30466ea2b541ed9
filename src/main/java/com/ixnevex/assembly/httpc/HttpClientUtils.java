/*
 * Sends GET, POST, PUT and DELETE requests through one static AsyncHttpClient shared by every
 * caller, so its SSL socket factory and timeout apply to all of them. Each request method first
 * rewrites the URL with Utility.replaceUrl. If the result is not an http or https URL, it drops
 * the request without calling the handler. Overloads that take RequestParams let a params object
 * implementing HTTPSignInterface add its signature before sending. The header-taking overloads
 * turn a map into headers for that one request.
 */
package com.ixnevex.assembly.httpc;

import android.content.Context;
import android.webkit.URLUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.HTTPSignInterface;
import com.ixnevex.assembly.util.Utility;

import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.message.BasicHeader;

public class HttpClientUtils extends AsyncHttpResponseHandler {

	/**
	 * Passed as the request context by the header-taking get and post; nothing in this class
	 * assigns it.
	 */
	public static Context mContext;
	public static AsyncHttpClient mHttpClient = new AsyncHttpClient();
	/**
	 * Timeout in milliseconds, handed to setTimeout.
	 */
	public static final int TIME_OUT = 10000;
	static {
		// Runs once when the class loads, so the client is set up before any request method can
		// reach it.
		mHttpClient
				.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
		mHttpClient.setTimeout(TIME_OUT);
	}

	public static void get(String url, BaseHttpClients res) {
		String host = Utility.replaceUrl(url);
		boolean netWorkUrl = URLUtil.isNetworkUrl(host);

		// A rewritten URL that is not http or https returns here, and res then gets neither
		// onSuccess nor onFailure.
		if (!netWorkUrl) {
			return;
		}

		mHttpClient.get(host, res);
	}

	public static void get(String url, RequestParams params,

			BaseHttpClients res, Map<String, String> headerMap) {
		// Headers are sent with this request only.
		Header[] headers = null;
		// A null map leaves headers null; otherwise each entry becomes one BasicHeader, e.g.
		// {"A":"1","B":"2"} yields two headers in the map's iteration order.
		if (headerMap != null) {
			headers = new Header[headerMap.size()];
			int i = 0;
			Iterator<String> keys = headerMap.keySet().iterator();
			while (keys.hasNext()) {
				String field = keys.next();
				headers[i++] = new BasicHeader(field, headerMap.get(field));

			}
		}

		// Signing runs before the URL check, so it still happens when the request is then dropped.
		if (params instanceof HTTPSignInterface) {
			((HTTPSignInterface) params).addSign4ContainUnStringParams();
		}

		String host = Utility.replaceUrl(url);

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		// Unlike the two-argument get, this passes mContext and the built headers.
		mHttpClient.get(mContext, host, headers, params, res);
	}

	public static void post(String url, RequestParams params,
			BaseHttpClients res, Map<String, String> headerMap) {

		// Headers are sent with this request only.
		Header[] headers = null;
		if (headerMap != null) {
			headers = new Header[headerMap.size()];
			int i = 0;
			Iterator<String> keys = headerMap.keySet().iterator();
			while (keys.hasNext()) {
				String field = keys.next();
				headers[i++] = new BasicHeader(field, headerMap.get(field));

			}
		}

		if (params instanceof HTTPSignInterface) {
			((HTTPSignInterface) params).addSign4ContainUnStringParams();
		}

		String host = Utility.replaceUrl(url);

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		// The null argument is the content type, so none is set explicitly here.
		mHttpClient.post(mContext, host, headers, params, null, res);
	}

	/**
	 * Takes no params, so nothing is signed.
	 */
	public static void put(String url, BaseHttpClients res) {

		String host = Utility.replaceUrl(url);

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		mHttpClient.put(host, res);
	}

	public static void put(String url, RequestParams params, BaseHttpClients res) {

		String host = Utility.replaceUrl(url);

		// As in get and post, signing precedes the URL check.
		if (params instanceof HTTPSignInterface) {
			((HTTPSignInterface) params).addSign4ContainUnStringParams();
		}

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		mHttpClient.put(host, params, res);
	}

	/**
	 * Takes no params, so nothing is signed.
	 */
	public static void delete(String url, BaseHttpClients res) {
		String host = Utility.replaceUrl(url);

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		mHttpClient.delete(host, res);
	}

	public static void delete(String url, RequestParams params, BaseHttpClients res) {
		String host = Utility.replaceUrl(url);

		if (params instanceof HTTPSignInterface) {
			((HTTPSignInterface) params).addSign4ContainUnStringParams();
		}

		boolean netWorkUrl = URLUtil.isNetworkUrl(host);
		if (!netWorkUrl) {
			return;
		}

		mHttpClient.delete(host, params, res);

	}

	/**
	 * The static methods send the caller's BaseHttpClients handler rather than an instance of this
	 * class, so they never reach these overrides.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {

	}
}
