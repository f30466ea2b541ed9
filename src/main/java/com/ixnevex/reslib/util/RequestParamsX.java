/*
 * Extends the HTTP client's request parameters so each request carries a set of common fields and
 * an MD5 signature. getParamsList works on the flattened name-value list: it adds any missing
 * tenant, app, version, client and optional language fields, then hashes the sorted fields
 * followed by the Sign string. addSign4ContainUnStringParams does the same on the string parameter
 * map through put, so the added values and the sign become regular parameters. Defaults come from
 * DataInvokeUtil each time a method runs. Sign, however, is copied once when this class
 * initializes.
 */
package com.ixnevex.reslib.util;

import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.interfaces.HTTPSignInterface;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求的参数，扩展封装，
 */
public class RequestParamsX extends RequestParams implements HTTPSignInterface {

    private static final long serialVersionUID = 6471711385848965772L;
    
    /**
     * Copied at class initialization, so later changes to DataInvokeUtil.Sign are not seen here
     * unless this field is reassigned.
     */
    public static String Sign = DataInvokeUtil.Sign;
    public static String api_version = DataInvokeUtil.HTTPInterfaceVersion;

    public RequestParamsX() {
        super();
    }

    public RequestParamsX(Map<String, String> source) {
        super(source);
    }

    public RequestParamsX(Object... keysAndValues) {
        super(keysAndValues);
    }

    public RequestParamsX(String key, String value) {
        super(key, value);
    }

    /**
     * 补全公共参数并加上签名
     *
     * @return
     */
    @Override
    public List<BasicNameValuePair> getParamsList() {
        // Added pairs go into this same list, which is what gets returned; the map below only
        // tracks which names are present and feeds the signature.
        List<BasicNameValuePair> lists = super.getParamsList();
        // When a name appears more than once in the list, the map keeps the last value, and only
        // that value enters the signature.
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator it = lists.iterator();
        while (it != null && it.hasNext()) {
            BasicNameValuePair value = (BasicNameValuePair) it.next();
            map.put(value.getName(), value.getValue());
        }
        // A caller-supplied value wins. For example, with client=ios already set, the client block
        // below is skipped, and ios, not android, is signed.
        if (!map.containsKey("tenantid")) {
            map.put("tenantid", DataInvokeUtil.TenantId);
            lists.add(new BasicNameValuePair("tenantid", DataInvokeUtil.TenantId));
        }
        if (!map.containsKey("cms_app_id")) {
            map.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            lists.add(new BasicNameValuePair("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        if (!map.containsKey("app_id")) {
            map.put("app_id", DataInvokeUtil.VALUE_App_Id);
            lists.add(new BasicNameValuePair("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!map.containsKey("api_version")) {
            map.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            lists.add(new BasicNameValuePair("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!map.containsKey("app_version")) {
            map.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            lists.add(new BasicNameValuePair("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!map.containsKey("client")) {
            map.put("client", "android");
            lists.add(new BasicNameValuePair("client", "android"));
        }

        // language is added only when IsBirdLanguage is on; a language the caller set is still
        // signed, since it is already in the map.
        if (DataInvokeUtil.IsBirdLanguage) {
            if (!map.containsKey("language")) {
                map.put("language", DataInvokeUtil.API_LANGUAGE);
                lists.add(new BasicNameValuePair("language", DataInvokeUtil.API_LANGUAGE));
            }
        }

        // If the caller already set sign, no new one is computed and the caller's value is sent as
        // is. The hash runs after all defaults are added, so they are covered by it.
        if (!map.containsKey("sign")) {
            String mapSortKeyValue = StringSort.getMapSortKeyValue(StringSort.sortMap(map));
            String key = mapSortKeyValue + Sign;
            String md5 = Md5Encryption.md5(key);
            lists.add(new BasicNameValuePair("sign", md5));
        }
        return lists;
    }

    @Override
    public void addSign4ContainUnStringParams() {
        // Each put here goes through RequestParams.put, so the defaults become real parameters
        // before the signature string is built below.
        if (!urlParams.contains("api_version")) {
            put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
        }
        if (!urlParams.contains("tenantid")) {
            put("tenantid", DataInvokeUtil.TenantId);
        }
        if (!urlParams.contains("client")) {
            put("client", "android");
        }
        if (!urlParams.contains("cms_app_id")) {
            put("cms_app_id", DataInvokeUtil.Cms_App_Id);
        }
        if (!urlParams.contains("app_id")) {
            put("app_id", DataInvokeUtil.VALUE_App_Id);
        }
        if (!urlParams.contains("app_version")) {
            put("app_version", DataInvokeUtil.APP_VERSION_CODE);
        }

        if (DataInvokeUtil.IsBirdLanguage) {
            if (!urlParams.contains("language")) {
                put("language", DataInvokeUtil.API_LANGUAGE);
            }
        }

        // 参数按名字排序拼接成无分隔符的字符串，尾部拼上签名串后做md5
        String key = StringSort.getMapSortKeyValue(StringSort.sortMap(urlParams)) + Sign;
        // The hash is computed on every call but stored only when the sign check passes.
        String md5 = Md5Encryption.md5(key);
        if (!urlParams.contains("sign")) {
            put("sign", md5);
        }
    }

    @Override
    protected String getParamString() {
        return super.getParamString();
    }

}
