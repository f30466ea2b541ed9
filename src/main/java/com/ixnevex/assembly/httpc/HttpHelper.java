/*
 * Instance wrapper that stores a callback, and optionally a JSON model, in the inherited mBack and
 * mJsonP fields. It then logs the URL and starts a request with this same object as the handler.
 * Because the fields live on the instance, each call replaces the callback stored by the one
 * before. Headers given to addHeader go only with the four-argument getNetData and the two
 * postData overloads.
 */
package com.ixnevex.assembly.httpc;

import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;

import java.util.Map;

public class HttpHelper extends BaseHttpClients {

    /**
     * Null until addHeader is called.
     */
    private Map<String, String> headerMap = null;

    public void getNetData(

            LoadNetworkBack<? extends IJsonParsable> back, String url, IJsonParsable jsonP) {

        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url);

        doRequst(url, null, 0);

    }

    /**
     * Does not touch mJsonP, so any model set by an earlier call on this instance stays in place.
     */
    public void getNetData(LoadNetworkBack<? extends Object> back, String url) {

        this.mBack = back;
        Log.i("HttpHelper", "url:" + url);
        doRequst(url, null, 0);

    }

    /**
     * Does not touch mJsonP, so an earlier model stays in place.
     */
    public void getNetDataPost(LoadNetworkBack<? extends Object> back, String url,
                               RequestParams params) {
        this.mBack = back;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        doRequst(url, params, 2);

    }

    public void getNetDataPost(

            LoadNetworkBack<? extends IJsonParsable> back, String url, IJsonParsable jsonP,
            RequestParams params) {

        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        doRequst(url, params, 2);

    }

    public void getNetData(

            LoadNetworkBack<? extends IJsonParsable> back, String url, IJsonParsable jsonP,
            RequestParams params) {
        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        // This is the only doRequst call that passes headerMap.
        doRequst(url, params, 1, headerMap);

    }

    public void getNetDataPut(LoadNetworkBack<? extends IJsonParsable> back, String url,
                              IJsonParsable jsonP) {
        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url);

        doRequst(url, null, 3);

    }

    public void getNetDataPut(

            LoadNetworkBack<? extends IJsonParsable> back, String url, IJsonParsable jsonP,
            RequestParams params) {

        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        // Unlike the other getNetDataPut, this calls put directly instead of doRequst and sends no
        // headers.
        put(url, params, this);

    }

    public void postData(

            String url, RequestParams params, final LoadNetworkBack<? extends IJsonParsable> back,
            IJsonParsable jsonP) {

        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        // Sends headerMap as set by addHeader.
        post(url, params, this, headerMap);

    }

    public void postData(String url, RequestParams params,

                         LoadNetworkBack<? extends Object> back) {

        // Leaves mJsonP as an earlier call set it.
        this.mBack = back;
        Log.i("HttpHelper", "url:" + url + " param:" + params);

        post(url, params, this, headerMap);

    }

    public void deleteData(

            final String url, RequestParams params,
            LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable jsonP) {

        this.mBack = back;
        this.mJsonP = jsonP;
        Log.i("HttpHelper", "url:" + url + " param:" + params);
        // Passes no headers, even after addHeader.
        delete(url, params, this);

    }

    public void deleteData(String url, RequestParams params,
                           LoadNetworkBack<? extends Object> back) {

        this.mBack = back;
        Log.i("HttpHelper", "url:" + url + " param:" + params);

        delete(url, params, this);
    }

    /**
     * Only requests started after this call use the map. It is kept by reference, so later changes
     * to the same map also show up.
     */
    public void addHeader(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }
}
