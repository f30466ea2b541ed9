/*
 * Wraps the xUtils HttpUtils client so that every request URL passes through Utility.replaceUrl.
 * Parameters also get common fields and an MD5 sign from addSignParam, unless they are
 * XUtilsRequestParams, which sign themselves. GET calls without parameters are routed to the
 * overloads that take parameters, so they are signed too; other methods without parameters reach
 * the base client unsigned. Each URL, with its query parameters where present, is logged at
 * warning level.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.assembly.util.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 普通接口统一调用类
 */

public class XUtilsHTTPClient extends HttpUtils {

    static final String TAG = "xutils";
    /**
     * Only this constructor sets the cache size and both expiry values to 0; the other
     * constructors keep the base client's cache settings.
     */
    public XUtilsHTTPClient() {
        super();
        //屏蔽掉缓存
        this.configHttpCacheSize(0);

        this.configDefaultHttpCacheExpiry(0);

        this.configCurrentHttpCacheExpiry(0);
    }

    public XUtilsHTTPClient(int socketTimeout) {
        super(socketTimeout);
    }

    public XUtilsHTTPClient(String userAgent) {
        super(userAgent);
    }

    public XUtilsHTTPClient(int socketTimeout, String userAgent) {
        super(socketTimeout, userAgent);
    }

    @Override
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {

        String Url = Utility.replaceUrl(url);

        // Null params are replaced by a new RequestParams before signing, so a call without
        // parameters still sends the common fields and a sign.
        if (!(params != null && params instanceof XUtilsRequestParams))
            addSignParam((params == null) ? (params = new RequestParams()) : params);

        Log.w(TAG, (Url + " param:" + params.getQueryStringParams()));

        return super.sendSync(method, Url, params);
    }

    /**
     * Builds the signature map from query parameters with non-empty values, adds each missing
     * common field to both the map and the request, then signs unless a sign key is present. With
     * a=1 and b empty, only a and the common fields are signed, though b is still sent. A repeated
     * name keeps its last value, since HashMap.put overwrites.
     */
    public final void addSignParam(RequestParams params) {
        //准备签名MAP;
        Map<String, String> sortMap = new HashMap<>();
        List<NameValuePair> bodyParams = params.getQueryStringParams();

        for (NameValuePair item : bodyParams) {
            if (!TextUtils.isEmpty(item.getValue())) {//值为空的参数不参与签名
                sortMap.put(item.getName(), item.getValue());
            }
        }

        if (!sortMap.containsKey("tenantid")) {
            sortMap.put("tenantid", DataInvokeUtil.TenantId);
            params.addQueryStringParameter("tenantid", DataInvokeUtil.TenantId);
        }
        if (!sortMap.containsKey("cms_app_id")) {
            sortMap.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            params.addQueryStringParameter("cms_app_id", DataInvokeUtil.Cms_App_Id);
        }
        if (!sortMap.containsKey("app_id")) {
            sortMap.put("app_id", DataInvokeUtil.VALUE_App_Id);
            params.addQueryStringParameter("app_id", DataInvokeUtil.VALUE_App_Id);
        }

        if (!sortMap.containsKey("client")) {
            sortMap.put("client", "android");
            bodyParams.add(new BasicNameValuePair("client", "android"));
        }
        if (!sortMap.containsKey("api_version")) {
            sortMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.addQueryStringParameter("api_version", DataInvokeUtil.HTTPInterfaceVersion);
        }
        if (!sortMap.containsKey("app_version")) {
            sortMap.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.addQueryStringParameter("app_version", DataInvokeUtil.APP_VERSION_CODE);
        }
        // language is added only while DataInvokeUtil.IsBirdLanguage is true; otherwise it is
        // neither sent nor signed.
        if (!sortMap.containsKey("language")) {
            if (DataInvokeUtil.IsBirdLanguage) {
                sortMap.put("language", DataInvokeUtil.API_LANGUAGE);
                params.addQueryStringParameter("language", DataInvokeUtil.API_LANGUAGE);
            }
        }


        // Returning here still leaves the common fields added above in params; only the sign is
        // not computed.
        if (sortMap.containsKey("sign")) {//已带sign则不再重复签名
            sortMap.clear();
            return;
        }

        // StringSort orders and joins the map into one string, DataInvokeUtil.Sign is appended,
        // and the MD5 of that is sent as sign.
        String sort = StringSort.getMapSortKeyValue(StringSort.sortMap(sortMap));
        String md5 = Md5Encryption.md5((sort + DataInvokeUtil.Sign));
        params.addQueryStringParameter("sign", md5);
    }

    @Override
    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url) throws HttpException {
        String Url = Utility.replaceUrl(url);

        // Only GET goes through the signing overload with null params; other methods reach the
        // base client without common fields or a sign.
        if (method == HttpRequest.HttpMethod.GET) {
            return sendSync(method, Url, null);
        }

        Log.w(TAG, Url);

        return super.sendSync(method, Url);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {

        String Url = Utility.replaceUrl(url);

        if (!(params != null && params instanceof XUtilsRequestParams))
            addSignParam((params == null) ? (params = new RequestParams()) : params);

        Log.w(TAG, (Url + " param:" + params.getQueryStringParams()));

        return super.send(method, Url, params, callBack);
    }

    @Override
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {

        String Url = Utility.replaceUrl(url);

        Log.w(TAG, Url);

        if (method == HttpRequest.HttpMethod.GET) {
            return send(method, Url, null, callBack);
        }

        return super.send(method, Url, callBack);
    }



}
