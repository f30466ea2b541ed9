/*
 * RequestParams for the older xUtils client that adds the common fields and an MD5 sign whenever
 * its query parameters are read, which is why XUtilsHTTPClient skips addSignParam for this type.
 * The fields and signing follow addSignParam, but every added field is appended directly to the
 * list returned by the base getQueryStringParams.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XUtilsRequestParams extends RequestParams {

    public XUtilsRequestParams() {
        super();
    }

    public XUtilsRequestParams(String charset) {
        super(charset);
    }

    /**
     * Each call runs the whole fill-and-sign pass on the list that the base getQueryStringParams
     * returns.
     */
    @Override
    public List<NameValuePair> getQueryStringParams() {

        // Only pairs with non-empty values enter the signature map, and a repeated name keeps its
        // last value.
        List<NameValuePair> queryStringParams = super.getQueryStringParams();
        //准备签名MAP;
        Map<String, String> sortMap = new HashMap<>();
        for (NameValuePair item : queryStringParams) {
            if (!TextUtils.isEmpty(item.getValue())) {//值为空的参数不参与签名
                sortMap.put(item.getName(), item.getValue());
            }
        }

        //如果没有tenantid，则添加上，并参与签名
        if (!sortMap.containsKey("tenantid")) {
            sortMap.put("tenantid", DataInvokeUtil.TenantId);
            queryStringParams.add(new BasicNameValuePair("tenantid", DataInvokeUtil.TenantId));
        }
        if (!sortMap.containsKey("api_version")) {
            sortMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            queryStringParams.add(new BasicNameValuePair("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!sortMap.containsKey("app_version")) {
            sortMap.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            queryStringParams.add(new BasicNameValuePair("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!sortMap.containsKey("cms_app_id")) {
            sortMap.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            queryStringParams.add(new BasicNameValuePair("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        if (!sortMap.containsKey("app_id")) {
            sortMap.put("app_id", DataInvokeUtil.VALUE_App_Id);
            queryStringParams.add(new BasicNameValuePair("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!sortMap.containsKey("client")) {
            sortMap.put("client", "android");
            queryStringParams.add(new BasicNameValuePair("client", "android"));
        }
        // language joins the list and the signature only while DataInvokeUtil.IsBirdLanguage is
        // true.
        if (!sortMap.containsKey("language")) {
            if (DataInvokeUtil.IsBirdLanguage) {
                sortMap.put("language", DataInvokeUtil.API_LANGUAGE);
                queryStringParams.add(new BasicNameValuePair("language", DataInvokeUtil.API_LANGUAGE));
            }
        }
        // When the caller supplies a sign, the common fields appended above are still returned,
        // but no new sign is computed.
        if (sortMap.containsKey("sign")) {//已带sign则不再重复签名
            sortMap.clear();
            return queryStringParams;
        }


        // The sign is the MD5 of the StringSort-ordered key-value string followed by
        // DataInvokeUtil.Sign, and it is appended as the last pair.
        String sort = StringSort.getMapSortKeyValue(StringSort.sortMap(sortMap));
        final String md5 = Md5Encryption.md5((sort + DataInvokeUtil.Sign));

        queryStringParams.add(new BasicNameValuePair("sign", md5));

        return queryStringParams;
    }
}
