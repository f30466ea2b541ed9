/*
 * Static pass-throughs to the xUtils HTTP manager. Each sends the request asynchronously and
 * reports through the given handler, adding no behaviour of its own.
 */
package com.veldetro.project.gxapp.model.api.net;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {
	public static void get(RequestParams params, HttpResponseHandler responseHandler) {
		x.http().get(params, responseHandler);
	}

	public static void post(RequestParams params, HttpResponseHandler responseHandler) {
		x.http().post(params, responseHandler);
		
	}
	public static void request(HttpMethod method, RequestParams params, HttpResponseHandler responseHandler) {
		x.http().request(method, params, responseHandler);
	}
}
