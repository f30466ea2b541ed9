/*
 * xUtils3 RequestParams that fills in the common fields and appends an MD5 sign each time its body
 * or query parameters are read. getQueryStringParams merges the body parameters into the query
 * list before signing, so the sign covers both. Unlike the older client's signing,
 * addCommonFieldsAndSign never adds language and never checks for an existing sign.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.ixnevex.assembly.util.StringSort;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

/**
 * 请求参数，自动补全公共参数并添加签名
 */
public class Xutils3RequestParamsX extends RequestParams {
    /**
     * Only the no-argument constructor installs the socket factory from SSLSocketClient; the
     * uri-only constructor sets nothing beyond the base class.
     */
    public Xutils3RequestParamsX() {
        super();
        setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
    }

    public Xutils3RequestParamsX(final String uri) {
        super(uri);
    }

    /**
     * This constructor disables caching with a max age of 0 and sets connect and read timeouts of
     * 10 seconds, given in milliseconds.
     */
    public Xutils3RequestParamsX(final String uri, final ParamsBuilder builder, final String[] signs, final String[] cacheDirs) {
        super(uri, builder, signs, cacheDirs);
        setCacheMaxAge(0);
        setConnectTimeout(10 * 1000);
        setReadTimeout(10 * 1000);
    }

    @Override
    public List<KeyValue> getBodyParams() {
        List bodyParams = super.getBodyParams();

        addCommonFieldsAndSign(bodyParams);

        return bodyParams;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        List<KeyValue> queryStringParams = super.getQueryStringParams();
        // For example, query a=1 and body b=2 give one list holding a and b, then the missing
        // common fields, then sign.
        queryStringParams.addAll(super.getBodyParams());

        addCommonFieldsAndSign(queryStringParams);

        return queryStringParams;
    }


    public void addCommonFieldsAndSign(List<KeyValue> params) {
        // Empty values are left out of the sign, a repeated key keeps its last value, and
        // StringSort orders the map before it is signed.
        Map<String, String> bean = new LinkedHashMap<>();
        Iterator<KeyValue> iterator = params.iterator();

        //值为空的参数不参与签名
        while (iterator != null && iterator.hasNext()) {
            KeyValue item = iterator.next();
            if (!TextUtils.isEmpty(item.getValueStr())) {
                bean.put(item.key, item.getValueStr());
            }
        }

        //如果没有tenantid，则添加上，并参与签名
        if (!bean.containsKey("tenantid")) {
            bean.put("tenantid", DataInvokeUtil.TenantId);
            params.add(new KeyValue("tenantid", DataInvokeUtil.TenantId));
        }
        //如果没有api_version，则添加上，并参与签名
        if (!bean.containsKey("api_version")) {
            bean.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            params.add(new KeyValue("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        //如果没有app_version，则添加上，并参与签名
        if (!bean.containsKey("app_version")) {
            bean.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            params.add(new KeyValue("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!bean.containsKey("cms_app_id")) {
            bean.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            params.add(new KeyValue("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        if (!bean.containsKey("app_id")) {
            bean.put("app_id", DataInvokeUtil.VALUE_App_Id);
            params.add(new KeyValue("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!bean.containsKey("client")) {
            bean.put("client", "android");
            params.add(new KeyValue("client", "android"));
        }

        // The sign is appended after the common fields and logged together with the URI and the
        // full parameter list.
        String sort = StringSort.getMapSortKeyValue(StringSort.sortMap(bean));
        String md5 = Md5Encryption.md5((sort + DataInvokeUtil.Sign));

        params.add(new KeyValue("sign", md5));

        Log.w("FUCK", getUri() + params + "sign:" + md5);
    }
}
